/*
 * Drives TrianglesAppActivity under Robolectric through seeded SharedPreferences, synthetic
 * touches and button clicks, then checks the manager's game, dialogs, toasts, sounds, clock and
 * stored preferences. Helpers seed the launch state, map board dots to view pixels, find buttons
 * by their text and poll for asynchronous work, idling the main looper after each step. Tests that
 * rely on saved state write it before launch, because the activity reads the preferences while it
 * is set up.
 */
package elmelio.triangles;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.nineoldandroids.animation.Animator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import elmelio.games.dots.Dot;
import elmelio.ui.Sounds;
import elmelio.ui.dots.DotDraw;
import elmelio.ui.dots.DotsGadgetController;
import elmelio.ui.games.GameSettings;
import elmelio.ui.games.GameStatsDialog;
import elmelio.ui.games.ResultsDialog;

/**
 * The app jobs, played through the activity as Robolectric builds it. Two-player mode keeps the
 * computer (at least a second a move) out of all tests but the one of its move.
 */
@RunWith(RobolectricTestRunner.class)
public class TrianglesAppActivityTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
    }

    /** A launch after the first one. */
    private static SharedPreferences.Editor later(boolean singlePlayer) {
        // Clearing IsFirstLounching keeps the rules dialog from opening; the editor is returned
        // uncommitted so callers can add keys before commit.
        return prefs().edit().putBoolean("IsFirstLounching", false).putBoolean("IsSinglePlayer", singlePlayer);
    }

    private static TrianglesAppActivity launch() {
        // setup runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(TrianglesAppActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work the app posts after a touch or click
        // is done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, float x, float y) {
        // A down and an up at the same point, 10 ms apart, form a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static TrianglesBoardView board(TrianglesAppActivity a) {
        return (TrianglesBoardView) a.findViewById(R.id.gameBoard);
    }

    /** Taps the dot (y, x) where the view draws it. */
    private static void tapDot(TrianglesAppActivity a, int y, int x) {
        TrianglesBoardView view = board(a);
        // Mirrors the view's layout: a square of the smaller side, a margin of one twentieth and
        // equal spacing between dots. For a 400 x 400 view and a 4 x 4 board the margin is 20 and
        // the spacing (400 - 40) / 3 = 120, so dot (1, 2) is at x 260, y 140.
        int side = Math.min(view.getWidth(), view.getHeight()), margin = side / 20;
        int delta = (side - 2 * margin) / (a.manager.game.board.XSize - 1);
        touch(view, x * delta + margin, y * delta + margin);
    }

    /**
     * Depth-first search of the view tree for the first Button whose text equals text; returns
     * null when none matches.
     */
    private static Button button(View root, String text) {
        if (root instanceof Button && text.equals(((Button) root).getText().toString()))
            return (Button) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                Button b = button(((ViewGroup) root).getChildAt(i), text);
                if (b != null)
                    return b;
            }
        return null;
    }

    private static void click(TrianglesAppActivity a, int textId) {
        // Looks the button up by its shown label, so a missing label ends in a
        // NullPointerException.
        button(a.getWindow().getDecorView(), a.getString(textId)).performClick();
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean isClockRunning(TrianglesAppActivity a) throws Exception {
        // The clock counts as running if its ticks grow over a 30 ms sleep.
        long before = a.gadgetController.Watcher.getDuration().Ticks;
        Thread.sleep(30);
        return a.gadgetController.Watcher.getDuration().Ticks > before;
    }

    /** Saves a 4 x 4 game where each player holds 8 of 18 and the last square, (2,2)-(3,3), is open. */
    private static void saveNearlyFinishedGame(boolean singlePlayer) {
        // Every unit horizontal and vertical side comes first, 24 lines owned by A, and these
        // close no triangle.
        Board b = new Board(4, 4, "", "");
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 4; x++) {
                if (x < 3) b.AddConnection(y, x, y, x + 1, Dot.OwnerType.OwnerA);
                if (y < 3) b.AddConnection(y, x, y + 1, x, Dot.OwnerType.OwnerA);
            }
        // Square k has its top-left corner at row k / 3, column k % 3; its diagonal closes both
        // halves, worth 2, for A on even k and B on odd k. So each side holds 4 squares, or 8, and
        // square 8 at (2,2) is left open.
        for (int square = 0; square < 8; square++)
            b.AddConnection(square / 3, square % 3, square / 3 + 1, square % 3 + 1,
                    square % 2 == 0 ? Dot.OwnerType.OwnerA : Dot.OwnerType.OwnerB);
        // The board is stored as connections data, ';', triangles data, the form the activity
        // reads back.
        later(false).putBoolean("SavedGameIsSinglePlayer", singlePlayer).putBoolean("SavedGameBeginWhites", true)
                .putInt("SavedBoardSizeValue", 0)
                .putString("SavedGameBoardData", b.GetConnectionsData() + ";" + b.GetTrianglesData()).commit();
    }

    private static Animator spinner(TrianglesAppActivity a, String name) throws Exception {
        // The spinner animators are private fields of DotsGadgetController, read by reflection.
        Field field = DotsGadgetController.class.getDeclaredField(name);
        field.setAccessible(true);
        return (Animator) field.get(a.gadgetController);
    }

    @Test
    public void firstStartShowsRulesBoardIconsClockScoresAndLevel() throws Exception {
        // IsFirstLounching is left unset, which this launch treats as the first.
        prefs().edit().putBoolean("IsSinglePlayer", false).commit();
        TrianglesAppActivity a = launch();

        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof GameDescriptionDialog && rules.isShowing());
        assertEquals(a.getString(R.string.term_info_rules_triangles_1), text(rules.getWindow().getDecorView(), R.id.rule1));
        touch(rules.findViewById(R.id.dialogButtonOK), 1, 1);
        assertFalse(rules.isShowing());

        assertEquals(4, a.manager.game.board.XSize);
        assertEquals("0 %", text(a.getWindow().getDecorView(), R.id.whiteScores));
        assertEquals("0 %", text(a.getWindow().getDecorView(), R.id.blackScores));
        // Polls up to 100 times at 20 ms for the clock text, idling the looper so the clock's
        // posted updates reach the view.
        for (int i = 0; i < 100 && text(a.getWindow().getDecorView(), R.id.timeView).isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(text(a.getWindow().getDecorView(), R.id.timeView).matches("\\d\\d:\\d\\d"));
        assertEquals(" Level 1", text(a.getWindow().getDecorView(), R.id.levelView));

        // Checked on the animators: Robolectric empties the looper between tests, which stalls
        // NineOldAndroids' frame loop for every later test while an earlier animator still runs.
        boolean leftActive = a.manager.game.currentPlayer == Dot.OwnerType.OwnerA;
        // Only the spinner on the current player's side runs.
        assertTrue(spinner(a, leftActive ? "leftAnim" : "rightAnim").isRunning());
        assertFalse(spinner(a, leftActive ? "rightAnim" : "leftAnim").isRunning());

        launch();
        // A second launch shows no new dialog, so the latest one is still the rules.
        assertSame("the rules come on the first launch only", rules, ShadowDialog.getLatestDialog());
    }

    @Test
    public void playStartsNewGameOfTheSetBoardSizeWithToastAndSound() throws Exception {
        // Board size value 3 is expected to give a 7 x 7 board after Play.
        later(false).putInt("BoardSizeValue", 3).commit();
        TrianglesAppActivity a = launch();
        Game old = a.manager.game;
        // The sound pool is a static field of Sounds, shared with earlier tests; clearing its
        // played list and the toasts leaves only what Play causes.
        Field pool = Sounds.class.getDeclaredField("soundPool");
        pool.setAccessible(true);
        shadowOf((SoundPool) pool.get(null)).clearPlayed();
        ShadowToast.reset();

        click(a, R.string.term_button_play);

        assertNotSame(old, a.manager.game);
        assertTrue(a.manager.game.isGameStarted);
        assertEquals(7, a.manager.game.board.XSize);
        assertEquals("New game started", ShadowToast.getTextOfLatestToast());
        // The sound is polled for up to a second, as it may not be played at once.
        for (int i = 0; i < 50 && !shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.sound_new); i++)
            Thread.sleep(20);
        assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.sound_new));
    }

    @Test
    public void humanSelectsDeselectsJoinsAndKeepsTheTurnAfterClosingATriangle() {
        later(false).commit();
        TrianglesAppActivity a = launch();
        TrianglesGameManager m = a.manager;
        final DotDraw[] tapped = new DotDraw[1];
        // Records the DotDraw of each tap and hands the tap on to the manager, so the selection
        // mark can be checked.
        board(a).OnDotTap = (dot, dotDraw) -> { tapped[0] = dotDraw; m.OnTap(dot, dotDraw); };
        Dot.OwnerType first = m.game.currentPlayer;

        tapDot(a, 0, 0);
        assertTrue(m.selected.X == 0 && m.selected.Y == 0 && tapped[0].IsSelected);
        // A second tap on the selected dot clears the selection.
        tapDot(a, 0, 0);
        assertTrue(m.selected == null && !tapped[0].IsSelected);

        tapDot(a, 0, 0);
        tapDot(a, 0, 1);
        assertEquals("0,0-0,1", m.game.board.GetConnectionsData());
        assertNotEquals(first, m.game.currentPlayer);
        tapDot(a, 0, 0);
        tapDot(a, 1, 0);
        assertEquals(first, m.game.currentPlayer);
        tapDot(a, 0, 1);
        tapDot(a, 1, 0);
        assertEquals(first, m.game.currentPlayer);
        assertEquals(1, board(a).triangles.size());
        assertEquals(first, board(a).triangles.get(0).triangle.Owner);
    }

    @Test
    public void computerAnswersAfterASecondAndRefusesTapsMeanwhile() throws Exception {
        later(true).commit();
        TrianglesAppActivity a = launch();
        Game game = a.manager.game;
        // The computer may open the game, so wait until the human is to move.
        waitForHuman(a);

        tapDot(a, 3, 3);
        // If the corner (3,3) already has a line, tapping it again deselects it and (3,0) is taken
        // instead.
        if (!a.manager.selected.ConnectedDots.isEmpty()) {
            tapDot(a, 3, 3);
            tapDot(a, 3, 0);
        }
        Dot target = game.board.GetPossibleConnectingDots(a.manager.selected).get(0);
        int lines = lines(game);
        tapDot(a, target.Y, target.X);
        // Timing starts at the human's line, so the delay checked below covers the computer's
        // whole answer.
        long start = System.currentTimeMillis();
        assertTrue(game.isAutoPlayerTurn);
        // A tap while the computer is thinking is refused with a toast.
        touch(board(a), 0, 0);
        assertEquals("Not your turn", ShadowToast.getTextOfLatestToast());

        waitForHuman(a);
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertSame(game, a.manager.game);
        assertEquals(Dot.OwnerType.OwnerA, game.currentPlayer);
        // At least the human's line and one computer line were added; the computer may add more if
        // it closes a triangle and keeps the turn.
        assertTrue(lines(game) >= lines + 2);
    }

    private static int lines(Game game) {
        String data = game.board.GetConnectionsData();
        // split on an empty string gives one empty item, hence the explicit zero.
        return data.isEmpty() ? 0 : data.split("%").length;
    }

    private static void waitForHuman(TrianglesAppActivity a) throws Exception {
        // Waits up to 5 s (250 times 20 ms), then idles once more so the UI updates the computer
        // posted are done.
        for (int i = 0; i < 250 && a.manager.game.isAutoPlayerTurn; i++)
            Thread.sleep(20);
        Thread.sleep(20);
        idle();
        assertFalse(a.manager.game.isAutoPlayerTurn);
    }

    @Test
    public void undoTakesBackTheLastTwoMoves() {
        later(false).commit();
        TrianglesAppActivity a = launch();
        tapDot(a, 0, 0);
        int targets = a.manager.game.board.GetPossibleConnectingDots(a.manager.selected).size();
        tapDot(a, 0, 1);
        tapDot(a, 1, 1);
        tapDot(a, 1, 2);

        click(a, R.string.term_button_undo);

        // Undo took back both moves, 0,0-0,1 and 1,1-1,2, leaving no line.
        assertEquals("", a.manager.game.board.GetConnectionsData());
        tapDot(a, 0, 0);
        // (0,0) again reaches as many dots as on the empty board, so the undone lines no longer
        // block anything.
        assertEquals(targets, a.manager.game.board.GetPossibleConnectingDots(a.manager.selected).size());
    }

    @Test
    public void gameOverShowsResultSavesStatsOpensThemAndATouchStartsANewGame() throws Exception {
        saveNearlyFinishedGame(true);
        TrianglesAppActivity a = launch();
        TrianglesSettings settings = a.settings;
        // Wins are read from the stats row at difficulty value + 1, before the game ends.
        int wins = settings.getStats().GetRow(settings.getDifficultyValue() + 1).Wins;
        Game game = a.manager.game;
        assertTrue(game.isSinglePlayer);

        // The line (2,2)-(3,3) closes the last square, giving the human 10 of 18, more than half.
        tapDot(a, 2, 2);
        tapDot(a, 3, 3);

        assertFalse(game.isGameStarted);
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result instanceof ResultsDialog);
        assertEquals("You won!\n", text(result.getWindow().getDecorView(), R.id.message));
        assertEquals(wins + 1, settings.getStats().GetRow(settings.getDifficultyValue() + 1).Wins);
        // The stats are stored as their toString text under StatsData.
        assertEquals(settings.getStats().toString(), prefs().getString("StatsData", ""));

        touch(result.findViewById(R.id.dialogButtonResults), 1, 1);
        assertFalse(result.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameStatsDialog);

        // After the game is over, a touch on the board starts a new game, and that game's
        // current-player spinner runs.
        touch(board(a), 0, 0);
        assertNotSame(game, a.manager.game);
        assertTrue(a.manager.game.isGameStarted);
        boolean leftActive = a.manager.game.currentPlayer == Dot.OwnerType.OwnerA;
        assertTrue(spinner(a, leftActive ? "leftAnim" : "rightAnim").isRunning());
    }

    @Test
    public void twoPlayerGameOverNamesTheColourOfTheWinner() {
        saveNearlyFinishedGame(false);
        TrianglesAppActivity a = launch();

        tapDot(a, 2, 2);
        tapDot(a, 3, 3);

        // In two-player mode the message names the winner's colour instead of addressing the
        // human.
        assertEquals("Red won!\n", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
    }

    @Test
    public void settingsDialogStoresTheChoicesWithTheClockPaused() throws Exception {
        later(false).commit();
        TrianglesAppActivity a = launch();

        click(a, R.string.term_button_settings);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Opening the dialog pauses the clock.
        assertFalse(isClockRunning(a));
        ((CheckBox) dialog.findViewById(R.id.playSoundsBox)).setChecked(false);
        ((CheckBox) dialog.findViewById(R.id.singlePlayerBox)).setChecked(true);
        ((SeekBar) dialog.findViewById(R.id.difficultySeekBar)).setProgress(2);
        ((SeekBar) dialog.findViewById(R.id.boardSizeSeekBar)).setProgress(1);
        // OK stores all four choices and restarts the clock.
        dialog.findViewById(R.id.dialogButtonOK).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(isClockRunning(a));
        assertFalse(a.settings.getPlaySounds());
        assertTrue(a.settings.getIsSinglePlayer());
        assertEquals(2, a.settings.getDifficultyValue());
        assertEquals(1, a.settings.getBoardSizeValue());
    }

    @Test
    public void statsDialogShowsARowPerLevelAndTheScores() throws Exception {
        later(false).putInt("LounchingCount", 3).commit();
        // The stats are cached in a static field, which another game's settings may have filled.
        Field stats = GameSettings.class.getDeclaredField("statsData");
        stats.setAccessible(true);
        stats.set(null, null);
        TrianglesAppActivity a = launch();

        click(a, R.string.term_button_stats);
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(dialog instanceof GameStatsDialog && dialog.isShowing());
        // The stats dialog also pauses the clock until OK.
        assertFalse(isClockRunning(a));
        // One row more than the four level rows named in the method.
        assertEquals(1 + 4, ((TableLayout) dialog.findViewById(R.id.scores_table)).getChildCount());
        assertEquals("Scores: " + a.settings.getStats().GetScores(), text(dialog.getWindow().getDecorView(), R.id.scores));
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(isClockRunning(a));
    }

    @Test
    public void helpAndAboutShowTheRules() {
        later(false).commit();
        TrianglesAppActivity a = launch();

        click(a, R.string.term_button_about);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about instanceof GameDescriptionDialog && about.isShowing());
        touch(about.findViewById(R.id.dialogButtonOK), 1, 1);
        assertFalse(about.isShowing());

        click(a, R.string.term_help_and_more);
        // Help and More opens a second description dialog rather than reusing the About one.
        assertNotSame(about, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDescriptionDialog);
    }

    @Test
    public void reviewOpensTheStorePageThenStaysHidden() {
        // With LounchingCount 5 the store-page button shows in place of Stats.
        later(false).putInt("LounchingCount", 5).commit();
        ActivityController<TrianglesAppActivity> controller = Robolectric.buildActivity(TrianglesAppActivity.class).setup();
        TrianglesAppActivity a = controller.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnReview).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btnStats).getVisibility());

        click(a, R.string.term_button_review);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Opens the store page for elmelio.triangles through an ACTION_VIEW intent.
        assertEquals("market://details?id=elmelio.triangles", intent.getDataString());

        // A full stop and restart of the lifecycle rereads the state, after which the store-page
        // button is hidden and Stats is back.
        controller.pause().stop().restart().start().resume();
        assertEquals(View.GONE, a.findViewById(R.id.btnReview).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnStats).getVisibility());
    }

    @Test
    public void leavingStoresTheGameAndTheNextStartResumesIt() {
        later(false).commit();
        ActivityController<TrianglesAppActivity> controller = Robolectric.buildActivity(TrianglesAppActivity.class).setup();
        TrianglesAppActivity a = controller.get();
        tapDot(a, 1, 1);
        tapDot(a, 2, 2);
        Dot.OwnerType player = a.manager.game.currentPlayer;

        // Pausing and stopping write the game as connections, ';', then the empty triangles part.
        controller.pause().stop();
        assertEquals("1,1-2,2;", prefs().getString("SavedGameBoardData", ""));

        // A fresh launch reads it back with the same current player and two-player mode.
        TrianglesAppActivity next = launch();
        assertEquals("1,1-2,2", next.manager.game.board.GetConnectionsData());
        assertEquals(player, next.manager.game.currentPlayer);
        assertFalse(next.manager.game.isSinglePlayer);
    }
}
