/*
 * Tests CheckersAI with the English and Russian brains: which move it picks, that a search leaves
 * the board data and its counters as found, and a whole game between two computer players. Most
 * judges here are built only to put the players on a board with rules and are never begun. The one
 * test that calls BeginGame waits on a latch for the game to end.
 */
package elmelio.games.checkers;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.echeckers.EChAutoPlayerBrain;
import elmelio.games.echeckers.EChGameJudge;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.games.rcheckers.RChGameRules;

public class CheckersAITest {

	/** A white computer player bound to a judge that has not begun, so nobody moves on its own. */
	private static CheckersAutoPlayer White(CheckersPlayerBrain brain) {
		CheckersAutoPlayer white = new CheckersAutoPlayer(brain);
		white.MyFigureColor = FigureColor.WHITE;
		return white;
	}

	@Test
	public void takesAFreeCaptureWhenCapturesAreOptional() throws Exception {
		// The white man on c3 can take d4 and land on e5. The false argument turns forced captures
		// off, and the search is still expected to choose that capture.
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(Boards.Of(8, "c3w g1w d4b b8b"));
		CheckersAutoPlayer white = White(new EChAutoPlayerBrain(2));
		new EChGameJudge(data, white, new CheckersPlayer(), false);

		assertEquals("W[c3xe5] ", new CheckersAI(white.Brain).GetBestMove(2).toString());
	}

	@Test
	public void routeIsLegalAndTheBoardIsLeftAsFound() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData();
		CheckersAutoPlayer white = White(new RChAutoPlayerBrain(3));
		CheckersGameJudge judge = new CheckersGameJudge(data, white, new CheckersPlayer());
		judge.Rules = new RChGameRules(data);
		// One move before a draw: making a move and undoing it does not give this back by itself.
		data.DrawMovesCountLeft = 1;
		String before = data.SaveToString();

		CheckerRoutedMove route = new CheckersAI(white.Brain).GetBestMove(3);

		// The draw countdown, the move total and the reset flag are each checked after the search,
		// besides the saved board string.
		assertEquals(before, data.SaveToString());
		assertEquals(1, data.DrawMovesCountLeft);
		assertEquals(0, data.TotalMovesCount);
		assertFalse(data.DrawMovesCountReset);
		// The returned route is legal when its text equals one of the routes the rules list for
		// white.
		boolean legal = false;
		for (CheckerRoutedMove possible : judge.Rules.GetPossibleRoutedMoves(FigureColor.WHITE))
			legal |= possible.toString().equals(route.toString());
		assertTrue(legal);
	}

	@Test
	public void russianBrainPlaysACaptureChainThroughItsJudge() throws Exception {
		RChAutoPlayerBrain whiteBrain = new RChAutoPlayerBrain(2);
		RChAutoPlayerBrain blackBrain = new RChAutoPlayerBrain(1);
		// Setting MinMakeMoveTime to 0 for both brains lets the game run within the 10 second
		// wait. White's chain from c1 over d2 and then f4 takes both black pieces, so the game
		// ends in a win for white.
		whiteBrain.MinMakeMoveTime = blackBrain.MinMakeMoveTime = 0;
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(Boards.Of(8, "c1w g3w d2b f4b"));
		CheckersGameJudge judge = new CheckersGameJudge(data, new CheckersAutoPlayer(whiteBrain),
				new CheckersAutoPlayer(blackBrain));
		judge.Rules = new RChGameRules(data);
		CountDownLatch ended = new CountDownLatch(1);
		judge.OnGameEnd = result -> ended.countDown();

		judge.BeginGame(FigureColor.WHITE);

		assertTrue(ended.await(10, TimeUnit.SECONDS));
		assertEquals(BoardGameResult.WhitesWin, judge.Result);
		assertEquals("W[c1xe3] W[e3xg5] ", judge.History.GetLastRoutedMove().toString());
	}

	@Test
	public void buildingTheRootRoutesLeavesTheDrawCountdown() throws Exception {
		ClassicCheckersBoardData data = new ClassicCheckersBoardData(Boards.Of(8, "c1w g3w d2b f4b"));
		CheckersAutoPlayer white = White(new RChAutoPlayerBrain(2));
		CheckersGameJudge judge = new CheckersGameJudge(data, white, new CheckersPlayer());
		judge.Rules = new RChGameRules(data);
		// The counters are given nonzero values so that the test can tell whether the search reset
		// or changed them.
		data.DrawMovesCountLeft = 2;
		data.TotalMovesCount = 7;

		new CheckersAI(white.Brain).GetBestMove(2);

		assertEquals(2, data.DrawMovesCountLeft);
		assertEquals(7, data.TotalMovesCount);
	}
}
