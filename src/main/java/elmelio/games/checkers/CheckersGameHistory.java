/*
 * Keeps every played step in order. A route is the trailing run of steps that share the last
 * step's color, and both route lookup and route removal derive from that run.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elmelio.games.board.FigureColor;

/**
 * CheckersGameHistory class for the Russian Checkers game.
 */
public class CheckersGameHistory {
	public List<CheckerMove> Moves = new ArrayList<CheckerMove>();
	
	public void AddMove(CheckerMove move) {
		Moves.add(move);
	}
	
	public void RemoveLastMove() {
		if (Moves.size() > 0)
			Moves.remove(Moves.size() - 1);
	}
	
	public void RemoveLastRoutedMove() {
		CheckerRoutedMove rm = GetLastRoutedMove();

		if (rm != null) {
			// With colors W, B, B the route has 2 items, so removal starts at index 1 and deletes
			// until the list shrinks back to 1.
			int firstIndex = Moves.size() - rm.Items.size();
			while (firstIndex < Moves.size()) {
				Moves.remove(firstIndex);
			}
		}
	}
	
	public CheckerRoutedMove GetLastRoutedMove() {
		CheckerRoutedMove result = null;
		if (Moves.size() == 0)
			return null;
		
		// Detecting the series of moves made by the same player last time.
		result = new CheckerRoutedMove();
		FigureColor lastColor = Moves.get(Moves.size() - 1).Color;
		// Steps are collected newest first, then reversed into play order.
		for (int i = Moves.size() - 1; i >= 0; i--) {
			if (Moves.get(i).Color == lastColor)
				result.Items.add(Moves.get(i));
			else
				break;
		}
		
		Collections.reverse(result.Items);
		
		return result;
	}
	
	public List<CheckerMove> GetLastMoves(int movesCount) {
		List<CheckerMove> result = new ArrayList<CheckerMove>();
	
		// The start is clamped to 0, so asking for 5 of 3 stored moves returns all 3.
		int startPos = Math.max(0, Moves.size() - movesCount);
		for (int i = startPos; i < Moves.size(); i++)
			result.add(Moves.get(i));
		
		return result;
	}
	
	public String GetLastMovesAsString() {
		String moves = "";
		
		for (CheckerMove move : GetLastMoves(5)) {
			moves += move.toString() + " ";
		}
				
		return moves;
	}
}
