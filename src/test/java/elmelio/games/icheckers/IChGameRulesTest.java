/*
 * Tests the 10x10 rules: only the longest capture route may be played, and a board with one queen
 * on each side is scored as a draw.
 */
package elmelio.games.icheckers;

import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Boards;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;

public class IChGameRulesTest {

	@Test
	public void onlyTheLongestCaptureMayBePlayed() throws Exception {
		// c3 takes d4 and then d6, ending on c7, while i3 could only take h4 once. The single
		// route and the single first move both start at c3.
		IChBoardData data = new IChBoardData(Boards.Of(10, "c3w i3w d4b d6b h4b"));
		IChGameRules rules = new IChGameRules(data);

		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);
		assertEquals(1, routes.size());
		assertEquals(2, routes.get(0).Items.size());
		assertTrue(routes.get(0).Items.get(1).ToPos.IsEqual(Boards.At(10, "c7")));

		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);
		assertEquals(1, moves.size());
		assertTrue(moves.get(0).FromPos.IsEqual(Boards.At(10, "c3")));
	}

	@Test
	public void fewQueensOnlyIsADraw() throws Exception {
		IChBoardData data = new IChBoardData(Boards.Of(10, "a1W j10B"));
		IChGameRules rules = new IChGameRules(data);

		// The history is passed as null, and the draw is decided from the pieces alone.
		assertEquals(BoardGameResult.Draw, rules.CheckGameResult(
				rules.GetPossibleMoves(FigureColor.WHITE, null, null), FigureColor.WHITE, null));
	}
}
