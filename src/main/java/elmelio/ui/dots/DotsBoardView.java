package elmelio.ui.dots;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import elmelio.games.dots.BaseDotsBoard;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;

/**
 * A square view of a dots board.
 */
public class DotsBoardView extends View {
	protected Drawable backroundDraw;
	protected BaseDotsBoard board;
	protected int BoardDimention = 0;

	public DotBoardTapListener OnDotTap;
	public View.OnTouchListener OnBoardTouch;

	protected DotsBoardView(Context context) {
		super(context);
	}

	protected DotsBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected DotsBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected void init() {
	}

	protected int getMargin() {
		return 0;
	}

	public void initBoard(BaseDotsBoard board) {
		this.board = board;
		createObjects(getContext());
		arrangeObjects();
	}

	protected void arrangeObjects() {
	}

	protected void createObjects(Context context) {
	}

	protected void drawObjects(Canvas canvas) {
		drawLines(canvas);
		drawDots(canvas);
	}

	protected void drawLines(Canvas canvas) {
	}

	protected void drawDots(Canvas canvas) {
	}

	public void MarkHidden(List<Dot> dots) {
	}

	public void MarkAvailable() {
	}

	public void MarkPossible(List<Dot> dots) {
	}

	public void SelectDot(Dot dot) {
	}

	public void UnselectDot(Dot dot) {
	}

	public void ConnectDots(Connection connection, boolean animate) {
	}

	public void MarkLastConnection() {
	}
}
