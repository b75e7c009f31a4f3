/*
 * Tests the English checkers rules: the switch for forced captures, how men and queens move,
 * promotion ending a capture chain, a long game decided by material, and a short game between two
 * computer brains run by EChGameJudge. Boards come from Boards.Of, and moves are asked for white.
 */
package elmelio.games.echeckers;

import static org.junit.Assert.*;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Boards;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class EChGameRulesTest {

	private static ClassicCheckersBoardData Board(String pieces) throws Exception {
		return new ClassicCheckersBoardData(Boards.Of(8, pieces));
	}

	private static List<CheckerMove> WhiteMoves(ClassicCheckersBoardData data, boolean forceBeats) throws Exception {
		return new EChGameRules(data, forceBeats).GetPossibleMoves(FigureColor.WHITE, null, null);
	}

	@Test
	public void forcedBeatsSwitch() throws Exception {
		// With forcing on, only the capture from c3 over d4 to e5 is allowed. Without forcing
		// there are four moves: the capture, b4 from c3, and f2 and h2 from g1. The capture is
		// listed first.
		ClassicCheckersBoardData data = Board("c3w g1w d4b b8b");

		List<CheckerMove> forced = WhiteMoves(data, true);
		assertEquals(1, forced.size());
		assertEquals(FigureMoveType.BeatMove, forced.get(0).Type);

		List<CheckerMove> free = WhiteMoves(data, false);
		assertEquals(4, free.size());
		assertEquals(FigureMoveType.BeatMove, free.get(0).Type);
	}

	@Test
	public void menBeatForwardOnlyAndQueensStepOneSquare() throws Exception {
		// The black man on c3 stands behind d4, so the white man may not take it, which leaves
		// only the steps to c5 and e5. A queen on d4 gets one step in each of the four directions
		// and no longer slides.
		List<CheckerMove> moves = WhiteMoves(Board("d4w c3b h8b"), true);
		assertEquals(2, moves.size());
		assertEquals(FigureMoveType.SimpleMove, moves.get(0).Type);

		assertEquals(4, WhiteMoves(Board("d4W h8b"), true).size());
	}

	@Test
	public void promotionEndsTheCaptureChain() throws Exception {
		// b6 takes c7 and is promoted on d8. The route stops there, so e7 is not taken and
		// MakeSingleMove returns null.
		ClassicCheckersBoardData data = Board("b6w c7b e7b a1b");
		EChGameRules rules = new EChGameRules(data, true);

		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(FigureColor.WHITE);
		assertEquals(1, routes.size());
		assertEquals(1, routes.get(0).Items.size());

		assertNull(rules.MakeSingleMove(routes.get(0).Items.get(0)));
		assertTrue(data.GetCell(Boards.At("d8")).getChecker().IsQueen);
	}

	@Test
	public void aLongGameIsDecidedByMaterial() throws Exception {
		CheckersGameHistory history = new CheckersGameHistory();
		ClassicCheckersBoardData data = Board("c3w e3W f6b h8b");
		EChGameRules rules = new EChGameRules(data, true);
		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);
		// The same move is added 150 times. At that length the result is still undefined, and the
		// 151st entry makes the rules decide.
		for (int i = 0; i < 150; i++)
			history.AddMove(moves.get(0));

		assertEquals(BoardGameResult.Undefined, rules.CheckGameResult(moves, FigureColor.WHITE, history));
		history.AddMove(moves.get(0));
		assertEquals(BoardGameResult.WhitesWin, rules.CheckGameResult(moves, FigureColor.WHITE, history));

		// With the e3 piece now a man, material is two men each, so the same history gives a draw.
		// The white queen had made the first board a win for white.
		rules = new EChGameRules(Board("c3w e3w f6b h8b"), true);
		assertEquals(BoardGameResult.Draw, rules.CheckGameResult(moves, FigureColor.WHITE, history));
	}

	@Test
	public void brainPlaysThroughItsJudge() throws Exception {
		EChAutoPlayerBrain whiteBrain = new EChAutoPlayerBrain(2);
		EChAutoPlayerBrain blackBrain = new EChAutoPlayerBrain(1);
		whiteBrain.MinMakeMoveTime = blackBrain.MinMakeMoveTime = 0;
		// Black's two men can only both be taken by white's chain c1 over d2 and then e3 over f4.
		// Two history entries therefore mean black never moved.
		EChGameJudge judge = new EChGameJudge(Board("c1w g3w d2b f4b"),
				new CheckersAutoPlayer(whiteBrain), new CheckersAutoPlayer(blackBrain), true);
		CountDownLatch ended = new CountDownLatch(1);
		judge.OnGameEnd = result -> ended.countDown();

		judge.BeginGame(FigureColor.WHITE);

		assertTrue(ended.await(10, TimeUnit.SECONDS));
		assertEquals(BoardGameResult.WhitesWin, judge.Result);
		assertEquals(2, judge.History.Moves.size());
	}
}
