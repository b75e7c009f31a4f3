/*
 * Drives a BaseCheckersGameManager on a Robolectric activity with a TestBoardView, and checks
 * three things in turn. First, how it finds the manual and the automatic player from its two
 * player fields. Second, that a promoting move on the board view ends with the upgrade sound
 * played. Third, that terminating a game clears the cell highlights and ends the judge's game. All
 * steps share one manager, view and board data, so the judge is built only after Data and both
 * players are in place.
 */
package elmelio.ui.checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.R;
import elmelio.ui.Sounds;

@RunWith(RobolectricTestRunner.class)
public class BaseCheckersGameManagerTest {
	@Test
	public void findsThePlayersPlaysThePromoteSoundAndTerminates() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestBoardView view = new TestBoardView(activity);
		activity.setContentView(view);
		BaseCheckersGameManager manager = new BaseCheckersGameManager(activity, view, new CheckersSettings(activity));

		CheckersPlayer manual = new CheckersPlayer();
		CheckersAutoPlayer auto = new CheckersAutoPlayer(new RChAutoPlayerBrain(1));
		// With only FirstPlayer set, neither getter finds anything: both return null until
		// SecondPlayer is filled too, and then the order of the two fields does not matter.
		manager.FirstPlayer = auto;
		assertNull(manager.getManualPlayer());
		assertNull(manager.getAutoPlayer());
		manager.SecondPlayer = manual;
		assertSame(manual, manager.getManualPlayer());
		assertSame(auto, manager.getAutoPlayer());
		manager.FirstPlayer = manual;
		manager.SecondPlayer = auto;
		assertSame(manual, manager.getManualPlayer());
		assertSame(auto, manager.getAutoPlayer());
		// With two plain CheckersPlayer objects there is no automatic side, so getAutoPlayer
		// returns null.
		manager.SecondPlayer = new CheckersPlayer();
		assertNull(manager.getAutoPlayer());

		// a checker crowned on the board view plays the upgrade sound
		manager.Data = new ClassicCheckersBoardData();
		view.BuildBoard(manager.Data);
		Checker queen = new Checker(FigureColor.WHITE, FigureOrientation.UP);
		queen.IsQueen = true;
		view.MoveAndPromoteChecker(new BoardPosition(0, 5), new BoardPosition(1, 4), queen);
		// Advancing the main looper by 500 ms lets the move animation finish, which is when the
		// promotion, and with it the sound, is delivered.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// The static soundPool is read by reflection so that Robolectric's shadow can report which
		// resources were played.
		Field pool = Sounds.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = shadowOf((SoundPool) pool.get(null));
		// Polls at most 200 times at 10 ms, so the wait is capped at about two seconds.
		for (int i = 0; i < 200 && !sounds.wasResourcePlayed(R.raw.sound_upgrade); i++)
			Thread.sleep(10); // Sounds plays on a thread of its own
		assertTrue(sounds.wasResourcePlayed(R.raw.sound_upgrade));

		// terminating the game ends the judge's game and clears the highlighted cells
		manager.Judge = new CheckersGameJudge(manager.Data, manager.FirstPlayer, manager.SecondPlayer);
		view.ActivateCell(new BoardPosition(1, 4), CellActivationStyle.Selected);
		assertEquals(CellActivationStyle.Selected, view.Cell(1, 4).getStatus());
		// TerminateGame must both reset cell (1, 4) from Selected to None and leave the judge with
		// status Ended.
		manager.TerminateGame();
		assertEquals(CellActivationStyle.None, view.Cell(1, 4).getStatus());
		assertEquals(BoardGameStatus.Ended, manager.Judge.Status);
	}
}
