/*
 * Tests BChGameRules on 8x8 boards built by Boards.Of. In both tests a white man on b6 captures c7
 * and lands on d8, the last row, and is expected to stay a man. The capture chain then goes on
 * from there over e7.
 */
package elmelio.games.bcheckers;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Boards;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class BChGameRulesTest {

	@Test
	public void longestCaptureAndAManPassingTheLastRowStaysAMan() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(Boards.Of(8, "b6w c7b e7b g3w f4b"));
		BChGameRules rules = new BChGameRules(data);
		String before = data.SaveToString();

		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);
		assertEquals(1, routes.size());
		CheckerRoutedMove route = routes.get(0);
		assertEquals(2, route.Items.size());
		assertFalse(route.Items.get(0).WasUpgraded);

		// After the route the piece stands on f6, still a man. Undoing it must give back the exact
		// saved board string.
		rules.MakeRoutedMove(route);
		assertFalse(data.GetCell(Boards.At("f6")).getChecker().IsQueen);
		rules.UndoRoutedMove(route);
		assertEquals(before, data.SaveToString());
	}

	@Test
	public void aLoneCaptureOverTheLastRowGoesOnAsAMan() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(Boards.Of(8, "b6w c7b e7b a1b"));
		BChGameRules rules = new BChGameRules(data);

		// The capture from b6 is white's only move. MakeSingleMove returns the one continuation,
		// from d8 over e7 to f6, so the chain goes on from the last row.
		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);
		assertEquals(1, moves.size());
		assertFalse(moves.get(0).WasUpgraded);

		List<CheckerMove> next = rules.MakeSingleMove(moves.get(0));
		assertEquals(1, next.size());
		assertEquals("f6", next.get(0).ToPos.toString());
		assertFalse(data.GetCell(Boards.At("d8")).getChecker().IsQueen);
	}
}
