/*
 * Checks RChGameRules on small positions built by Boards.Of: capture priority and backward
 * captures by men, branching capture chains, promotion in mid-chain with full undo, flying queens,
 * and the game-result and draw-countdown rules. Each position is rebuilt through Setup, so no
 * state carries over.
 */
package elmelio.games.rcheckers;

import static elmelio.games.checkers.Boards.At;
import static org.junit.Assert.*;

import java.util.List;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Boards;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class RChGameRulesTest {

	private ClassicCheckersBoardData data;
	private RChGameRules rules;

	/**
	 * Replaces both fields; tests call it again to switch positions, and rules then works on the
	 * new data object.
	 */
	private void Setup(String pieces) throws Exception {
		data = new ClassicCheckersBoardData(Boards.Of(8, pieces));
		rules = new RChGameRules(data);
	}

	@Test
	public void capturesComeBeforeQuietMovesAndMenCaptureBackwards() throws Exception {
		Setup("d4w c3b g3w h8b");
		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);

		// g3 has quiet steps, yet the single move is d4 over c3 to b2, a backward capture by a
		// man, so any capture hides every quiet move.
		assertEquals(1, moves.size());
		assertEquals(FigureMoveType.BeatMove, moves.get(0).Type);
		assertTrue(moves.get(0).ToPos.IsEqual(At("b2")));
	}

	@Test
	public void captureChainBranchesAndLeavesTheBoard() throws Exception {
		Setup("c1w d2b f4b d4b h8b");
		String before = data.SaveToString();
		// Set to a marker value so the assertion below shows that building routes leaves the
		// countdown untouched.
		data.DrawMovesCountLeft = 1;

		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);

		// c1 jumps d2 to e3 and then branches over f4 or over d4, giving two routes of two jumps
		// each; afterwards the board text must still match the snapshot.
		assertEquals(2, routes.size());
		for (CheckerRoutedMove route : routes)
			assertEquals(2, route.Items.size());
		assertEquals(before, data.SaveToString());
		assertEquals(1, data.DrawMovesCountLeft);

		// A beaten checker leaves at once; the next beats go on from the landing cell only.
		List<CheckerMove> next = rules.MakeSingleMove(routes.get(0).Items.get(0));
		assertNull(data.GetCell(At("d2")).getChecker());
		assertEquals(2, next.size());
		for (CheckerMove move : next)
			assertTrue(move.FromPos.IsEqual(At("e3")));
	}

	@Test
	public void promotionMidCaptureGoesOnAsQueenAndIsUndone() throws Exception {
		Setup("b6w c7b f6b a1b");
		String before = data.SaveToString();

		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);

		assertEquals(2, routes.size());
		CheckerRoutedMove route = routes.get(0);
		// b6 over c7 lands on d8 and promotes, then goes on as a queen over f6, so the first item
		// carries WasUpgraded.
		assertEquals(2, route.Items.size());
		assertTrue(route.Items.get(0).WasUpgraded);

		rules.MakeRoutedMove(route);
		assertTrue(data.GetCell(route.Items.get(1).ToPos).getChecker().IsQueen);
		// TotalMovesCount grows by one per item of the route, so it is two here and back to zero
		// after undo.
		assertEquals(2, data.TotalMovesCount);

		rules.UndoRoutedMove(route);
		assertEquals(before, data.SaveToString());
		assertFalse(data.GetCell(At("b6")).getChecker().IsQueen);
		assertEquals(0, data.TotalMovesCount);
	}

	@Test
	public void queensFlyAlongDiagonals() throws Exception {
		Setup("a1W h8b");
		// From a1 the queen reaches b2 to g7; h8 holds a black checker, giving 6.
		assertEquals(6, rules.GetPossibleMoves(FigureColor.WHITE, null, null).size());

		// Any empty square past the beaten checker is a landing square.
		Setup("a1W d4b h8b");
		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);
		assertEquals(3, moves.size());
		for (CheckerMove move : moves)
			assertEquals(FigureMoveType.BeatMove, move.Type);

		// Two checkers in a row cannot be beaten.
		Setup("a1W d4b e5b h8b");
		assertEquals(FigureMoveType.SimpleMove,
				rules.GetPossibleMoves(FigureColor.WHITE, null, null).get(0).Type);
	}

	@Test
	public void gameResultAndDrawRules() throws Exception {
		Setup("c3w");
		assertEquals(BoardGameResult.WhitesWin, Result(FigureColor.BLACK, null));

		// One queen on the main road against three: a draw in 11 moves unless decided.
		Setup("a1B e1W g1W h2W");
		assertEquals(BoardGameResult.Undefined, Result(FigureColor.WHITE, null));
		// The countdown depends on the position: 11 here, 31 for the position with c1B, and 7 for
		// the one with a1B and c1B.
		assertEquals(11, data.DrawMovesCountLeft);
		assertTrue(data.DrawMovesCountReset);
		data.DrawMovesCountLeft = 0;
		// Once the countdown reaches zero, the same position is a draw.
		assertEquals(BoardGameResult.Draw, Result(FigureColor.WHITE, null));

		Setup("c1B e1W g1W h2W");
		Result(FigureColor.WHITE, null);
		assertEquals(31, data.DrawMovesCountLeft);

		Setup("a1B c1B e1W g1W");
		Result(FigureColor.WHITE, null);
		assertEquals(7, data.DrawMovesCountLeft);

		// Without a countdown, more than 141 single moves make a draw.
		data = new ClassicCheckersBoardData();
		rules = new RChGameRules(data);
		CheckersGameHistory history = new CheckersGameHistory();
		// Only the history length counts here: the same first move is added again and again
		// without being played on the board.
		CheckerMove move = rules.GetPossibleMoves(FigureColor.WHITE, null, null).get(0);
		for (int i = 0; i < 141; i++)
			history.AddMove(move);
		assertEquals(BoardGameResult.Undefined, Result(FigureColor.WHITE, history));
		history.AddMove(move);
		assertEquals(BoardGameResult.Draw, Result(FigureColor.WHITE, history));
	}

	/**
	 * Recomputes the side's moves on the current data before judging, so it follows the latest
	 * Setup.
	 */
	private BoardGameResult Result(FigureColor turn, CheckersGameHistory history) {
		return rules.CheckGameResult(rules.GetPossibleMoves(turn, null, null), turn, history);
	}
}
