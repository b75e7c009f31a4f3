/*
 * Checks CheckersBoardView through TestBoardView, whose figures are plain colour drawables, so a
 * figure's colour shows its side and rank. One test walks a classic board through placing, moving,
 * promoting, removing and tapping figures, and idles the main looper after each animated step. The
 * other test draws the view with native graphics and reads pixels at cell centres. Cell geometry
 * is recomputed from the view width: a ninth of it per cell, with what the eight cells leave split
 * evenly as margin.
 */
package elmelio.ui.checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.ui.CellActivationStyle;
import elmelio.ui.games.BoardCellDraw;

@RunWith(RobolectricTestRunner.class)
public class CheckersBoardViewTest {

	/**
	 * The cast holds because TestBoardView builds every checker as a ColorDrawable.
	 */
	private static int color(TestBoardView view, int x, int y) throws Exception {
		return ((ColorDrawable) view.GetFigure(x, y)).getColor();
	}

	/**
	 * 500 ms of looper time is enough for the fade, move and promotion animations these asserts
	 * wait on.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	@Test
	public void figuresArePlacedMovedPromotedRemovedAndTapsReachTheListener() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TestBoardView view = new TestBoardView(activity);
		activity.setContentView(view);
		idle();
		// For example, w = 480 gives cell 53 and margin (480 - 424) / 2 = 28.
		int w = view.getWidth(), cell = w / 9, margin = (w - cell * 8) / 2;
		assertTrue(w > 0);

		// the starting position: blacks on rows 0-2, whites on rows 5-7, faded in
		ClassicCheckersBoardData data = new ClassicCheckersBoardData();
		view.BuildBoard(data);
		idle();
		int figures = 0;
		for (int y = 0; y < 8; y++)
			for (int x = 0; x < 8; x++)
				if (view.HasFigure(x, y))
					figures++;
		// Twelve checkers per side.
		assertEquals(24, figures);
		assertEquals(0xFF000000, color(view, 1, 0));
		assertEquals(0xFFFFFFFF, color(view, 0, 5));
		// Full alpha after idling shows that the fade-in has completed.
		assertEquals(255, view.GetFigure(0, 5).getAlpha());

		// a move ends with the figure on its new cell
		view.MoveChecker(new BoardPosition(0, 5), new BoardPosition(1, 4));
		idle();
		assertFalse(view.HasFigure(0, 5));
		// A figure is inset by a tenth of a cell. With cell 53, figMargin is 5, so the figure in
		// column 1 starts at 28 + 53 + 5 = 86.
		int figMargin = cell / 10;
		assertEquals(margin + cell + figMargin, view.GetFigure(1, 4).getBounds().left);
		assertEquals(margin + cell * 4 + figMargin, view.GetFigure(1, 4).getBounds().top);

		// a promoting move swaps the figure for a queen when it arrives and tells the listener
		final int[] promotions = { 0 };
		view.OnPromoteListener = p -> promotions[0]++;
		Checker queen = new Checker(FigureColor.WHITE, FigureOrientation.UP);
		queen.IsQueen = true;
		view.MoveAndPromoteChecker(new BoardPosition(1, 4), new BoardPosition(0, 3), queen);
		// The listener is not told yet: the swap happens only when the animation arrives.
		assertEquals(0, promotions[0]);
		idle();
		assertEquals(1, promotions[0]);
		// Yellow is TestBoardView's white queen, so the figure on (0, 3) has been replaced.
		assertEquals(0xFFFFFF00, color(view, 0, 3));
		assertFalse(view.HasFigure(1, 4));

		// a captured checker: its emptied cell is rebuilt, or its figure fades out
		CheckersBoardCell captured = data.GetCell(1, 2);
		captured.RemoveChecker();
		// The cell is emptied in the data first, and the rebuild then drops its figure at once,
		// without waiting on the looper.
		view.RebuildBoardCell(captured);
		assertFalse(view.HasFigure(1, 2));
		// With the animated flag set, the figure is gone only after the looper has been idled.
		view.RemoveFigure(3, 2, true);
		idle();
		assertFalse(view.HasFigure(3, 2));

		// a tap in the middle of cell (2, 5)
		final int[] tapped = new int[2];
		view.OnCellSelected = (x, y) -> { tapped[0] = x; tapped[1] = y; };
		// The centre of column 2, row 5 in view pixels.
		float tx = margin + cell * 2 + cell / 2f, ty = margin + cell * 5 + cell / 2f;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, tx, ty, 0));
		// A down and an up at the same point, 50 ms apart, make a tap, and the listener gets the
		// column first, then the row.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, tx, ty, 0));
		assertArrayEquals(new int[] { 2, 5 }, tapped);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cellDrawablesShowInsideTheirBorders() throws Exception {
		final int light = 0xFFEEDDBB, dark = 0xFF885533;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Cells alternate light and dark by the parity of their two indices, so any sampled pixel
		// shows which background is painted.
		TestBoardView view = new TestBoardView(activity) {
			@Override
			protected BoardCellDraw getCellDraw(Context context, int v, int h) {
				BoardCellDraw cell = new BoardCellDraw();
				cell.backgroundDraw = new ColorDrawable((v + h) % 2 == 0 ? light : dark);
				return cell;
			}
		};
		activity.setContentView(view);
		idle();
		// The dark centre expected below means the Possible style leaves the cell's middle
		// uncovered.
		view.Cell(1, 0).setStatus(CellActivationStyle.Possible);

		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bmp));
		Rect a = view.Cell(0, 0).GetBounds(), b = view.Cell(1, 0).GetBounds();
		// (0 + 0) is even, so light; (1 + 0) is odd, so dark.
		assertEquals(light, bmp.getPixel(a.centerX(), a.centerY()));
		assertEquals(dark, bmp.getPixel(b.centerX(), b.centerY()));
	}
}
