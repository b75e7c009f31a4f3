/*
 * Checks the jcheckers rules and judge: jumps are listed before steps, a jump chain may end early
 * through SkipMove, and two auto players driven by the judge play a set position to a white win.
 * SkipMove passes the turn and reports the skipping player through OnMoveSkipped. The last test
 * runs asynchronously and waits on a latch for OnGameEnd.
 */
package elmelio.games.jcheckers;

import static elmelio.games.checkers.Boards.At;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.GamePlayer;
import elmelio.games.checkers.Boards;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersPlayer;

public class JChGameRulesTest {

	@Test
	public void stepsAndJumpsOverAnyCheckerJumpsFirst() throws Exception {
		JChGameRules rules = new JChGameRules(new JChBoardData(true));
		List<CheckerMove> moves = rules.GetPossibleMoves(FigureColor.WHITE, null, null);

		// Fourteen moves are expected, with all 7 jumps listed ahead of all 7 steps; the loop
		// checks each move's type by its index.
		assertEquals(14, moves.size());
		for (int i = 0; i < moves.size(); i++)
			assertEquals(i < 7 ? FigureMoveType.BeatMove : FigureMoveType.SimpleMove, moves.get(i).Type);
	}

	@Test
	public void aJumpChainMayStopWithASkip() throws Exception {
		JChBoardData data = new JChBoardData(Boards.Of(8, "a1w a2w a4w h8b"));
		CheckersPlayer white = new CheckersPlayer();
		JChGameJudge judge = new JChGameJudge(data, white, new CheckersPlayer());
		List<GamePlayer> skipped = new ArrayList<>();
		judge.OnMoveSkipped = skipped::add;

		// Counts routes whose first item is a jump from a1: one that stops at a3 and one that goes
		// on over a4 to a5, as the steps below bear out.
		int fromA1 = 0;
		for (CheckerRoutedMove route : judge.Rules.GetPossibleRoutedMoves(FigureColor.WHITE))
			if (route.Items.get(0).FromPos.IsEqual(At("a1")) && route.Items.get(0).Type == FigureMoveType.BeatMove)
				fromA1++;
		assertEquals(2, fromA1);

		judge.BeginGame(FigureColor.WHITE);
		// White may not skip before moving; after the jump to a3 the turn stays with white, and
		// the only move left is the continuation to a5.
		assertFalse(judge.CanSkipMove(FigureColor.WHITE));
		assertTrue(judge.PerformMove(At("a1"), At("a3")));
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertEquals(1, judge.PossibleMoves.size());
		assertTrue(judge.PossibleMoves.get(0).ToPos.IsEqual(At("a5")));
		// Only the side to move may skip.
		assertFalse(judge.SkipMove(FigureColor.BLACK));

		assertTrue(judge.SkipMove(FigureColor.WHITE));
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
		assertEquals(1, skipped.size());
		assertSame(white, skipped.get(0));
	}

	@Test
	public void brainWinsByScoreThroughItsJudge() throws Exception {
		JChAutoPlayerBrain whiteBrain = new JChAutoPlayerBrain(1);
		JChAutoPlayerBrain blackBrain = new JChAutoPlayerBrain(1);
		// A zero minimum move time lets the auto players answer without delay, well inside the
		// ten-second wait.
		whiteBrain.MinMakeMoveTime = blackBrain.MinMakeMoveTime = 0;
		JChBoardData data = new JChBoardData(
				Boards.Of(8, "e8w f8w g8w h8w e7w f7w g7w h7w f6w g6w h6w e5w a8b a1b"));
		JChGameJudge judge = new JChGameJudge(data, new CheckersAutoPlayer(whiteBrain),
				new CheckersAutoPlayer(blackBrain));
		CountDownLatch ended = new CountDownLatch(1);
		judge.OnGameEnd = result -> ended.countDown();

		judge.BeginGame(FigureColor.WHITE);

		assertTrue(ended.await(10, TimeUnit.SECONDS));
		assertEquals(BoardGameResult.WhitesWin, judge.Result);
		assertTrue(judge.History.Moves.get(0).ToPos.IsEqual(At("e6")));
	}
}
