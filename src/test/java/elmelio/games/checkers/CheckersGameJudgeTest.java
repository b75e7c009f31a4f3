/*
 * Drives CheckersGameJudge under Russian rules with two players whose only behavior is counting
 * NotifyAboutYourTurn calls. Begin builds a fresh board and judge and starts with white, so a test
 * can call it twice. The players stay the same within a test, so turn counts carry over unless
 * they are reset. Moves are given by square names, and the tests check turn hand-over, refused
 * moves, events, undo of a pair of routes, capture chains, saving and reloading, draw estimates
 * and the end of a game.
 */
package elmelio.games.checkers;

import static elmelio.games.checkers.Boards.At;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import elmelio.games.board.BoardGameJudge.SavedData;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.rcheckers.RChGameRules;

public class CheckersGameJudgeTest {

	static class Player extends CheckersPlayer {
		int turns;

		@Override
		public void NotifyAboutYourTurn() {
			turns++;
		}
	}

	private final Player white = new Player();
	private final Player black = new Player();
	private ClassicCheckersBoardData data;
	private CheckersGameJudge judge;

	private void Begin(ClassicCheckersBoardData board) throws Exception {
		data = board;
		judge = new CheckersGameJudge(data, white, black);
		judge.Rules = new RChGameRules(data);
		judge.BeginGame(FigureColor.WHITE);
	}

	@Test
	public void beginRefuseMovesEventsAndUndoOfTwoRoutes() throws Exception {
		// From the opening position white has seven moves and has been notified once.
		Begin(new ClassicCheckersBoardData());
		String start = data.SaveToString();
		assertEquals(BoardGameStatus.Started, judge.Status);
		assertSame(white, judge.CurrentPlayer);
		assertEquals(1, white.turns);
		assertEquals(7, judge.PossibleMoves.size());

		// c3 to c4 is not a diagonal step, and f6 holds black's piece while it is white's turn.
		// Both moves are refused and the board is left unchanged.
		assertFalse(judge.PerformMove(At("c3"), At("c4")));
		assertFalse(judge.PerformMove(At("f6"), At("e5")));
		assertEquals(start, data.SaveToString());
		// While the game runs, setting a checker on a cell directly is expected to throw.
		assertThrows(Exception.class, () -> data.GetCell(0, 0).setChecker(new Checker()));

		List<String> events = new ArrayList<>();
		// Each event is tagged w or b by the player passed with it. Undoing reports the later
		// route first, as the expected list shows.
		judge.OnMovePerformed = (move, history, player) -> events.add(move + (player == white ? "w" : "b"));
		judge.OnMoveUndone = (move, history, player) -> events.add("-" + move + (player == white ? "w" : "b"));
		assertTrue(judge.PerformMove(At("c3"), At("d4")));
		assertTrue(judge.PerformMove(At("f6"), At("e5")));
		assertEquals(1, black.turns);

		judge.UndoTwoLastRoutedMoves();
		assertEquals(start, data.SaveToString());
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertEquals(0, judge.History.Moves.size());
		assertEquals(7, judge.PossibleMoves.size());
		// Taking back the pair is expected to set IsSequanceCorrupted on white.
		assertTrue(white.IsSequanceCorrupted);
		assertEquals(Arrays.asList("W[c3>d4]w", "B[f6>e5]b", "-B[f6>e5]b", "-W[c3>d4]w"), events);
	}

	@Test
	public void captureChainThenSaveAndReload() throws Exception {
		Begin(new ClassicCheckersBoardData(Boards.Of(8, "c1w d2b f4b h8b")));

		// c1 takes d2 and lands on e3. White keeps the turn, is notified again, and its only move
		// is the second capture, over f4 to g5.
		assertTrue(judge.PerformMove(At("c1"), At("e3")));
		assertEquals(FigureColor.WHITE, judge.TurnCheckerType);
		assertEquals(2, white.turns);
		assertEquals(1, judge.PossibleMoves.size());
		assertTrue(judge.PerformMove(At("e3"), At("g5")));
		assertEquals(FigureColor.BLACK, judge.TurnCheckerType);
		// History holds white's one route only, so there is no pair of routes to take back.
		String moved = data.SaveToString();
		judge.UndoTwoLastRoutedMoves();
		assertEquals(moved, data.SaveToString());
		// Each single capture is counted in the history, so white's one route shows as two moves.
		assertEquals(2, judge.History.Moves.size());

		// The saved data names black as the side to move. A board reloaded from it prints the
		// same, and a new judge begun from it accepts black's h8 to g7.
		SavedData saved = judge.getLastSavedData();
		assertEquals(FigureColor.BLACK, saved.WhoBeginGame);
		ClassicCheckersBoardData reloaded = new ClassicCheckersBoardData(saved.Data);
		assertEquals(data.SaveToString(), reloaded.SaveToString());

		CheckersGameJudge again = new CheckersGameJudge(reloaded, new Player(), new Player());
		again.Rules = new RChGameRules(reloaded);
		again.BeginGame(saved.FirstPlayerCheckerType, saved.WhoBeginGame == saved.FirstPlayerCheckerType, 0);
		assertEquals(FigureColor.BLACK, again.TurnCheckerType);
		assertTrue(again.PerformMove(At("h8"), At("g7")));
	}

	@Test
	public void drawEstimateAndGameEndEvents() throws Exception {
		// Only queens are left, three white against one black. White's step from h2 to g3 reports
		// a draw estimate of 11.
		Begin(new ClassicCheckersBoardData(Boards.Of(8, "a1B e1W g1W h2W")));
		List<Object> events = new ArrayList<>();
		judge.OnDrawEstimate = events::add;
		assertTrue(judge.PerformMove(At("h2"), At("g3")));
		assertEquals(Arrays.asList(11), events);

		// The second Begin replaces the judge and board, but the events list keeps its 11.
		// black.turns is reset because black was notified during the first game.
		Begin(new ClassicCheckersBoardData(Boards.Of(8, "c3w d4b")));
		judge.OnGameEnd = events::add;
		black.turns = 0;
		// Taking d4 removes black's only piece. The game ends as a win for white, black is not
		// notified, and later moves are refused.
		assertTrue(judge.PerformMove(At("c3"), At("e5")));
		assertEquals(Arrays.asList(11, BoardGameResult.WhitesWin), events);
		assertEquals(BoardGameStatus.Ended, judge.Status);
		assertEquals(0, black.turns);
		assertFalse(judge.PerformMove(At("e5"), At("d6")));
	}
}
