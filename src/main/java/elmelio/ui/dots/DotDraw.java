package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import elmelio.games.dots.Dot;

/**
 * Draws one dot of the board. A hidden dot is not drawn; the others show whether a line can start
 * there (available), end there (possible) or starts there (selected).
 */
public class DotDraw {
	public Dot dot;

	public Point Position = new Point();
	public boolean IsHidden = false;
	public boolean IsAvailable = false;
	public boolean IsPossible = false;
	public boolean IsSelected = false;

	protected int radius = 0;
	protected Paint paint = new Paint();

	public DotDraw(Dot dot) {
		this.dot = dot;

		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	public void setPosition(Point center, int radius) {
		Position = center;
		this.radius = radius;
	}

	/**
	 * Selected is drawn largest and orange, possible larger and green, available dark, and a dot
	 * where no line can start light grey.
	 */
	public void draw(Canvas canvas) {
		if (IsHidden)
			return;

		int r = radius;
		if (IsSelected) {
			paint.setColor(0xFFE05A00);
			r = radius * 2;
		} else if (IsPossible) {
			paint.setColor(0xFF1E9E3A);
			r = radius * 3 / 2;
		} else if (IsAvailable)
			paint.setColor(0xFF3B2A1A);
		else
			paint.setColor(0xFFB0A890);

		canvas.drawCircle(Position.x, Position.y, r, paint);
	}
}
