/*
 * Draws a two-row tally of each side's remaining pieces, the top side in row 0 and the bottom side
 * in row 1. DefineFigures creates the drawables, queens hidden; a size change lays them out into
 * equal slots across the width; UpdateState shows as many as each side holds by setting alpha.
 * Plain checkers fill slots from the left and queens from the rightmost slot leftward.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.checkers.CheckersPlayerState;

public class CheckersGadgetView extends View {

	protected Context _context = null;

	/**
	 * Number of checker slots per row; with queensIndent it sets how many slots the width is split
	 * into.
	 */
	protected int MaxCheckers = 12;

	private final int queensIndent = 3;
	private final int hMargin = 2;
	private final int vMargin = 1;

	public CheckersGadgetView(Context context) {
		super(context);
		_context = context;
	}

	public CheckersGadgetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_context = context;
	}

	public CheckersGadgetView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		_context = context;
	}
	
	private List<Drawable> topCheckers = new ArrayList<Drawable>();
	private List<Drawable> topQueens = new ArrayList<Drawable>();
	private List<Drawable> downCheckers = new ArrayList<Drawable>();
	private List<Drawable> downQueens = new ArrayList<Drawable>();

	/**
	 * Rebuilds all four lists, so a second call replaces every drawable. Each drawable is mutated
	 * so that changing the alpha of one leaves the others from the same resource alone. Each row
	 * holds half as many queens as checkers, e.g. 6 for 12; bounds are set later by RecalcBounds,
	 * not here.
	 */
	public void DefineFigures(int maxCheckersCount, 
			int resTopChecker, int resDownChecker, 
			int resTopQueen, int resDownQueen) {
		MaxCheckers = maxCheckersCount;

		topCheckers.clear();
		topQueens.clear();
		downCheckers.clear();
		downQueens.clear();

		for (int i = 0; i < maxCheckersCount / 2; i++) {
			Drawable d = _context.getResources().getDrawable(resTopQueen).mutate();
			topQueens.add(d);			
			d.setAlpha(0);

			d = _context.getResources().getDrawable(resDownQueen).mutate();
			downQueens.add(d);
			d.setAlpha(0);
		}

		for (int i = 0; i < maxCheckersCount; i++) {
			Drawable d = _context.getResources().getDrawable(resTopChecker).mutate();
			topCheckers.add(d);

			d = _context.getResources().getDrawable(resDownChecker).mutate();
			downCheckers.add(d);
		}
	}

	private void RecalcBounds() {
		// Queens count down from the last slot: with 12 checkers and indent 3 the first queen goes
		// to slot 14 and the sixth to slot 9.
		int i = MaxCheckers + queensIndent - 1;
		for (Drawable d : topQueens) {
			PlaceFigure(d, i, 0);
			i--;
		}

		i = MaxCheckers + queensIndent - 1;
		for (Drawable d : downQueens) {
			PlaceFigure(d, i, 1);
			i--;
		}

		// Checkers start at slot 0 and take one slot each to the right.
		i = 0;
		for (Drawable d : topCheckers) {
			PlaceFigure(d, i, 0);
			i++;
		}

		i = 0;
		for (Drawable d : downCheckers) {
			PlaceFigure(d, i, 1);
			i++;
		}
	}

	private void PlaceFigure(Drawable figure, int horPos, int verPos) {
		// The figure size is recomputed from the current width on every call.
		int fSize = getFigureSize(getWidth());

		int chSize = fSize + hMargin;
		int cvSize = fSize + vMargin;

		// Each slot is fSize plus margin: with fSize 18, slot 2 starts at left 2*20+2 = 42, and
		// row 1 starts at top 1*19+1 = 20.
		int left = (horPos * chSize + hMargin);
		int top = (verPos * cvSize + vMargin);

		Rect bounds = new Rect();
		bounds.set(left, top, left + fSize, top + fSize);

		figure.setBounds(bounds);
	}

	/**
	 * Returns the size of a single figure in a view of the given width
	 */
	private int getFigureSize(int width) {
		int w = width - hMargin;
		// Width split into MaxCheckers+queensIndent slots: width 302 with 12 checkers gives
		// 300/15-2 = 18.
		int size = (w / (MaxCheckers + queensIndent)) - hMargin;

		return size;
	}

	public void InitState(CheckersPlayerState stateTop, CheckersPlayerState stateDown) {
		UpdateState(stateTop, stateDown);
	}

	public void UpdateState(CheckersPlayerState stateTop, CheckersPlayerState stateDown) {
		// Decrementing before the test shows exactly the first TotalQueens drawables, so a count
		// of 2 shows two; counts above the list size show all of them.
		int i = stateTop.TotalQueens;
		for (Drawable d : topQueens) {
			i--;
			if (i >= 0)
				d.setAlpha(255);
			else
				d.setAlpha(0);
		}

		i = stateDown.TotalQueens;
		for (Drawable d : downQueens) {
			i--;
			if (i >= 0)
				d.setAlpha(255);
			else
				d.setAlpha(0);
		}

		// Queens are counted inside TotalCheckers, so only plain checkers are shown here: 9 pieces
		// with 2 queens shows 7.
		i = stateTop.TotalCheckers - stateTop.TotalQueens;
		for (Drawable d : topCheckers) {
			i--;
			if (i >= 0)
				d.setAlpha(255);
			else
				d.setAlpha(0);
		}

		i = stateDown.TotalCheckers - stateDown.TotalQueens;
		for (Drawable d : downCheckers) {
			i--;
			if (i >= 0)
				d.setAlpha(255);
			else
				d.setAlpha(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);

		// The height ignores heightMeasureSpec and fits two rows plus 3 pixels, e.g. 2*18+3 = 39
		// at width 302.
		setMeasuredDimension(parentWidth, getFigureSize(parentWidth) * 2 + 3);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);
		RecalcBounds();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Queens are painted first, so checkers cover them wherever their bounds overlap.
		drawFigures(canvas, topQueens);
		drawFigures(canvas, downQueens);
		drawFigures(canvas, topCheckers);
		drawFigures(canvas, downCheckers);

		invalidate();
	}

	private void drawFigures(Canvas canvas, List<Drawable> items) {
		for (Drawable d : items) {
			if (d != null)
				d.draw(canvas);
		}
	}
}
