/*
 * Checks that CheckersGadgetView lays out two rows of figure slots and paints each side's plain
 * checkers and queens with the drawables given to DefineFigures. The sample skins are solid
 * colours, so sampling the centre of each slot shows which drawable, if any, fills it. The steps
 * run in order: figures are defined, the gadget is laid out, its state is set from the starting
 * position and then updated after the black side changes.
 */
package elmelio.ui.checkers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;
import elmelio.ui.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CheckersGadgetViewTest {
	private static final int A = 0xFFC0792F, B = 0xFF3F6FB5; // skin_sample_a, skin_sample_b

	@Test
	public void showsTheCheckersAndQueensOfBothSides() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CheckersGadgetView gadget = new CheckersGadgetView(activity);
		// top: plain A, queens B; down: plain B, queens A
		gadget.DefineFigures(12, R.drawable.skin_sample_a, R.drawable.skin_sample_b,
				R.drawable.skin_sample_b, R.drawable.skin_sample_a);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		// Width -1 is match_parent and height -2 is wrap_content, so the height asserted below
		// comes from the gadget's own measure.
		root.addView(gadget, new LinearLayout.LayoutParams(-1, -2));
		activity.setContentView(root);
		shadowOf(Looper.getMainLooper()).idle();
		// two rows of figures: 15 slots across the width
		int w = gadget.getWidth(), size = (w - 2) / 15 - 2;
		assertEquals(size * 2 + 3, gadget.getHeight());

		ClassicCheckersBoardData data = new ClassicCheckersBoardData();
		gadget.InitState(new RChPositionState(data).BlacksState, new RChPositionState(data).WhitesState);
		// blacks lose two checkers and crown two
		int n = 0;
		for (CheckersBoardCell cell : data.GetCellsWithFigures(FigureColor.BLACK))
			if (n++ < 2)
				cell.RemoveChecker();
			else if (n <= 4)
				cell.UpgradeChecker();
		// A fresh state is built from the changed data, since the states passed to InitState came
		// from the position before the changes.
		RChPositionState state = new RChPositionState(data);
		gadget.UpdateState(state.BlacksState, state.WhitesState);

		Bitmap bmp = Bitmap.createBitmap(w, gadget.getHeight(), Bitmap.Config.ARGB_8888);
		gadget.draw(new Canvas(bmp));
		// {slot, row, colour}: 8 plain and 2 queens (from the right) on top, 12 plain below
		int[][] expected = { { 0, 0, A }, { 7, 0, A }, { 8, 0, 0 }, { 12, 0, 0 }, { 13, 0, B }, { 14, 0, B },
				{ 0, 1, B }, { 11, 1, B }, { 12, 1, 0 }, { 14, 1, 0 } };
		for (int[] e : expected)
			assertEquals("slot " + e[0] + " row " + e[1], e[2],
					bmp.getPixel(e[0] * (size + 2) + 2 + size / 2, e[1] * (size + 1) + 1 + size / 2));
	}
}
