/*
 * Checks DotsBoardView on a 4 x 4 Board laid out at 500 px: hit-testing, how a touch is routed
 * between the board listener and the dot-tap listener, the selected, possible and available marks,
 * the last-connection flag, and calls made from a worker thread being queued to the main looper.
 * Each test gets a fresh view from setUp.
 */
package elmelio.ui.dots;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.triangles.Board;

@RunWith(RobolectricTestRunner.class)
public class DotsBoardViewTest {
    private DotsBoardView view;
    private Board board;

    /** A 500 pixel view of 4 x 4 dots: margin 25, dots 150 apart. */
    @Before
    public void setUp() {
        view = new DotsBoardView(RuntimeEnvironment.getApplication());
        view.init();
        board = new Board(4, 4, "", "");
        view.initBoard(board);
        view.layout(0, 0, 500, 500);
    }

    private DotDraw at(int y, int x) {
        // The view's dots are stored row by row, so dot (x, y) sits at index y * 4 + x.
        return view.dots.get(y * 4 + x);
    }

    private void touch(float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 10 ms apart, make a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void hitTestFindsTheNearestVisibleDotWithinHalfTheSpacing() {
        // Column 1 lies at 25 + 150 = 175, and row 2 at 25 + 300 = 325.
        assertEquals(175, at(2, 1).Position.x);
        assertEquals(325, at(2, 1).Position.y);
        assertSame(at(0, 1), view.findDotDraw(175, 25));
        // 99 is 74 px from the dot at 25 and 76 px from the dot at 175, so the nearer dot wins.
        // (100, 100) is about 106 px from each of its four neighbours, which is beyond the 75 px
        // reach.
        assertSame(at(0, 0), view.findDotDraw(99, 25));
        assertSame(at(0, 1), view.findDotDraw(101, 25));
        assertNull(view.findDotDraw(100, 100));

        view.MarkHidden(Arrays.asList(new Dot(1, 1)));
        assertTrue(at(1, 1).IsHidden);
        // A hidden dot is skipped even when the touch lands on its exact centre.
        assertNull(view.findDotDraw(175, 175));
    }

    @Test
    public void touchGoesToTheBoardListenerFirstThenToTheTappedDot() {
        final List<Dot> taps = new ArrayList<Dot>();
        final boolean[] consume = { true };
        // While the board listener returns true it consumes the touch, and the dot listener is
        // never reached.
        view.OnBoardTouch = (v, event) -> consume[0];
        view.OnDotTap = (dot, dotDraw) -> taps.add(dot);

        touch(325, 175);
        assertTrue(taps.isEmpty());

        consume[0] = false;
        touch(325, 175);
        // (325, 175) is column 2, row 1 and counts as a tap; (100, 100) hits no dot and adds
        // nothing.
        touch(100, 100);
        assertEquals(1, taps.size());
        assertSame(at(1, 2).dot, taps.get(0));
    }

    @Test
    public void marksFollowSelectionTargetsAndTheLastConnection() {
        view.MarkPossible(board.GetPossibleConnectingDots(at(0, 0).dot));
        view.SelectDot(at(0, 0).dot);
        assertTrue(at(0, 0).IsSelected && at(0, 1).IsPossible && at(2, 1).IsPossible);
        // The pairs asserted here are the board's own answer for (0, 0): (0, 1) and (2, 1) are
        // reachable, (0, 2) is not.
        assertFalse(at(0, 2).IsPossible || at(0, 1).IsAvailable);

        // Marking dots available also clears the selection and the possible-target marks.
        view.MarkAvailable();
        assertFalse(at(0, 0).IsSelected || at(0, 1).IsPossible);
        assertTrue(at(0, 0).IsAvailable);

        view.ConnectDots(new Connection(at(0, 0).dot, at(0, 1).dot), true);
        view.MarkLastConnection();
        view.ConnectDots(new Connection(new Dot(1, 1), new Dot(1, 2)), true);
        assertEquals(1, view.lines.size());
        assertTrue(view.lines.get(0).IsLast);
    }

    @Test
    public void callsFromAnotherThreadWaitForTheUiThread() throws Exception {
        Thread worker = new Thread(() -> {
            view.ConnectDots(new Connection(at(0, 0).dot, at(1, 1).dot), true);
            view.MarkLastConnection();
        });
        worker.start();
        worker.join();
        // After join nothing has been applied yet, because the worker's calls were posted to the
        // main looper instead of run on its own thread.
        assertTrue(view.lines.isEmpty());

        // Running the looper applies both queued calls in order, so the new line exists and is
        // flagged last.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, view.lines.size());
        assertTrue(view.lines.get(0).IsLast);
    }
}
