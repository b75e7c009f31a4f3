/*
 * Groups the consecutive single steps of one turn into an ordered route that can be reversed and
 * printed as space-separated steps.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * CheckerRoutedMove class for the Russian Checkers game.
 */
public class CheckerRoutedMove {
	public List<CheckerMove> Items = new ArrayList<CheckerMove>();
	
	public CheckerRoutedMove() {
		
	}

	public CheckerRoutedMove(CheckerMove firstMove) {
		this.Items.add(firstMove);
	}
	
	/**
	 * Copies the list but shares the CheckerMove objects with the base route.
	 */
	public CheckerRoutedMove(CheckerRoutedMove baseRoutedMove) {
		this.Items.addAll(baseRoutedMove.Items);
	}
	
	public void Reverse() {
		Collections.reverse(Items);
	}
	
	@Override
	public String toString() {
		String result = "";
		
		// Converting the move sequence to a string.
		
		for (CheckerMove m : Items) {
			result += m.toString() + " ";
		}
		
		return result;
	}
}
