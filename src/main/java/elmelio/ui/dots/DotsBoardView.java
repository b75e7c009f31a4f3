package elmelio.ui.dots;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import elmelio.games.dots.BaseDotsBoard;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.ui.AnimationStore;
import elmelio.ui.AnimationThread;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * A square view of a dots board: the background, the lines and the dots. Dot (X, Y) stands at
 * (X * xDelta + margin, Y * yDelta + margin), delta = (BoardDimention - 2 * margin) / (size - 1).
 * The lists of drawn objects are only changed on the UI thread: the public Mark and Connect
 * methods may be called from any thread.
 */
public class DotsBoardView extends View implements View.OnTouchListener {
	protected Drawable backroundDraw = null;
	protected BaseDotsBoard board = null;
	/**
	 * Side of the square in pixels, set by onSizeChanged.
	 */
	protected int BoardDimention = 0;

	public DotBoardTapListener OnDotTap = null;
	public View.OnTouchListener OnBoardTouch = null;

	protected List<DotDraw> dots = new ArrayList<DotDraw>();
	protected List<ConnectionDraw> lines = new ArrayList<ConnectionDraw>();

	private int xDelta = 0;
	private int yDelta = 0;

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
		this.setFocusable(true);
		this.setOnTouchListener(this);
	}

	/**
	 * A twentieth of the side: 25 on a 500 pixel board.
	 */
	protected int getMargin() {
		return BoardDimention / 20;
	}

	/**
	 * Rebuilds every drawn object from the board; call it on the UI thread.
	 */
	public void initBoard(BaseDotsBoard board) {
		this.board = board;
		createObjects(getContext());
		arrangeObjects();
		invalidate();
	}

	/**
	 * One DotDraw per dot of the board, row by row, and one ConnectionDraw per line it holds.
	 */
	protected void createObjects(Context context) {
		dots.clear();
		lines.clear();

		if (board != null) {
			for (int y = 0; y < board.YSize; y++)
				for (int x = 0; x < board.XSize; x++)
					dots.add(new DotDraw(board.GetDot(y, x)));

			String data = board.GetConnectionsData();
			if (data.length() > 0)
				for (String connData : data.split("%")) {
					Connection parsed = Connection.Parse(connData);
					lines.add(new ConnectionDraw(new Connection(board.GetDot(parsed.DotA.Y, parsed.DotA.X),
							board.GetDot(parsed.DotB.Y, parsed.DotB.X))));
				}
		}
	}

	protected void arrangeObjects() {
		if (board == null || board.XSize < 2 || board.YSize < 2)
			return;

		int margin = this.getMargin();
		yDelta = (BoardDimention - 2 * margin) / (board.YSize - 1);
		xDelta = (BoardDimention - 2 * margin) / (board.XSize - 1);
		int radius = Math.max(2, Math.min(xDelta, yDelta) / 12);

		for (DotDraw d : dots)
			d.setPosition(new Point(d.dot.X * xDelta + margin, d.dot.Y * yDelta + margin), radius);

		for (ConnectionDraw line : lines)
			arrangeLine(line);
	}

	private void arrangeLine(ConnectionDraw line) {
		line.setPosition(findDotDraw(line.connection.DotA).Position,
				findDotDraw(line.connection.DotB).Position,
				Math.max(1, Math.min(xDelta, yDelta) / 24));
	}

	/**
	 * The DotDraw of this very Dot object, or null when it is not a dot of the shown board.
	 */
	protected DotDraw findDotDraw(Dot dot) {
		for (DotDraw d : dots)
			if (d.dot == dot)
				return d;
		return null;
	}

	/**
	 * The visible dot nearest to (x, y) within half the distance between two dots, or null.
	 */
	protected DotDraw findDotDraw(float x, float y) {
		DotDraw found = null;
		double best = Math.min(xDelta, yDelta) / 2.0;

		for (DotDraw d : dots) {
			double distance = Math.hypot(x - d.Position.x, y - d.Position.y);
			if (!d.IsHidden && distance <= best) {
				best = distance;
				found = d;
			}
		}

		return found;
	}

	protected void drawObjects(Canvas canvas) {
		drawLines(canvas);
		drawDots(canvas);
	}

	protected void drawLines(Canvas canvas) {
		for (ConnectionDraw line : lines)
			line.draw(canvas);
	}

	protected void drawDots(Canvas canvas) {
		for (DotDraw d : dots)
			d.draw(canvas);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (backroundDraw != null) {
			backroundDraw.setBounds(0, 0, BoardDimention, BoardDimention);
			backroundDraw.draw(canvas);
		}

		drawObjects(canvas);
	}

	/**
	 * Square: as wide as offered, but no higher than the height offered when there is a limit.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = MeasureSpec.getSize(widthMeasureSpec);

		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
			size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));

		this.setMeasuredDimension(size, size);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		BoardDimention = Math.min(w, h);
		arrangeObjects();
	}

	/**
	 * A touch counts when the finger is lifted: OnBoardTouch gets it first, and when it does not
	 * consume it OnDotTap gets the dot under the finger, if any. Returning true for the other
	 * events keeps the gesture coming to this view.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean consumed = OnBoardTouch != null && OnBoardTouch.onTouch(v, event);

			if (!consumed && OnDotTap != null) {
				DotDraw d = findDotDraw(event.getX(), event.getY());
				if (d != null)
					OnDotTap.OnTap(d.dot, d);
			}

			invalidate();
		}

		return true;
	}

	/**
	 * Runs the change at once on the UI thread; from another thread (the computer's moves) it is
	 * posted to the main looper, so the drawn objects are only changed on the UI thread.
	 */
	protected void runOnView(Runnable action) {
		if (Looper.myLooper() == Looper.getMainLooper())
			action.run();
		else
			new Handler(Looper.getMainLooper()).post(action);
	}

	/**
	 * Hides the given dots (by their places) and shows all others.
	 */
	public void MarkHidden(List<Dot> hiddenDots) {
		final List<Dot> hidden = new ArrayList<Dot>(hiddenDots);

		runOnView(new Runnable() {
			public void run() {
				for (DotDraw d : dots)
					d.IsHidden = containsDot(hidden, d.dot);
				invalidate();
			}
		});
	}

	/**
	 * Clears the selection and the targets, and marks every visible dot where a line can start.
	 */
	public void MarkAvailable() {
		runOnView(new Runnable() {
			public void run() {
				for (DotDraw d : dots) {
					d.IsSelected = false;
					d.IsPossible = false;
					d.IsAvailable = !d.IsHidden && canStartLine(d.dot);
				}
				invalidate();
			}
		});
	}

	/**
	 * Marks the given dots as targets and only those; an empty list clears the marks.
	 */
	public void MarkPossible(List<Dot> possibleDots) {
		final List<Dot> possible = new ArrayList<Dot>(possibleDots);

		runOnView(new Runnable() {
			public void run() {
				for (DotDraw d : dots) {
					d.IsAvailable = false;
					d.IsPossible = !d.IsHidden && containsDot(possible, d.dot);
				}
				invalidate();
			}
		});
	}

	public void SelectDot(final Dot dot) {
		runOnView(new Runnable() {
			public void run() {
				for (DotDraw d : dots)
					d.IsSelected = d.dot == dot;
				invalidate();
			}
		});
	}

	public void UnselectDot(final Dot dot) {
		runOnView(new Runnable() {
			public void run() {
				DotDraw d = findDotDraw(dot);
				if (d != null)
					d.IsSelected = false;
				invalidate();
			}
		});
	}

	/**
	 * Adds the line, fading in over 500 ms when animated; the last-connection mark is cleared. A
	 * connection of another board (one replaced meanwhile by a new game) is left out.
	 */
	public void ConnectDots(final Connection connection, final boolean animate) {
		runOnView(new Runnable() {
			public void run() {
				if (findDotDraw(connection.DotA) == null || findDotDraw(connection.DotB) == null)
					return;

				for (ConnectionDraw line : lines)
					line.IsLast = false;

				ConnectionDraw line = new ConnectionDraw(connection);
				lines.add(line);
				arrangeLine(line);

				if (animate) {
					line.setAlpha(0);
					ObjectAnimator storyBoard = AnimationStore.CreateAppearAnim(line, 500);
					storyBoard.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						public void onAnimationUpdate(ValueAnimator animation) {
							invalidate();
						}
					});
					post(new AnimationThread(storyBoard));
				}

				invalidate();
			}
		});
	}

	/**
	 * Marks the newest line, the one the computer has just drawn.
	 */
	public void MarkLastConnection() {
		runOnView(new Runnable() {
			public void run() {
				if (lines.size() > 0)
					lines.get(lines.size() - 1).IsLast = true;
				invalidate();
			}
		});
	}

	private boolean canStartLine(Dot dot) {
		for (DotDraw d : dots)
			if (board.CanConnect(dot, d.dot))
				return true;
		return false;
	}

	private static boolean containsDot(List<Dot> list, Dot dot) {
		for (Dot d : list)
			if (d.Equals(dot))
				return true;
		return false;
	}
}
