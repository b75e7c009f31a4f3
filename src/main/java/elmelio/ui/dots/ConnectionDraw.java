package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import elmelio.games.dots.Connection;

/**
 * Draws one line of the board: dark grey, or orange while it is the last connection.
 * setAlpha is the property the appear animation changes.
 */
public class ConnectionDraw {
	public Connection connection;
	public boolean IsLast = false;

	protected Paint paint = new Paint();
	protected Point A = new Point();
	protected Point B = new Point();
	protected int alpha = 255;

	public ConnectionDraw(Connection connection) {
		this.connection = connection;

		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setAntiAlias(true);
	}

	public void setPosition(Point a, Point b, int width) {
		A = a;
		B = b;
		paint.setStrokeWidth(width);
	}

	public void setAlpha(int a) {
		alpha = a;
	}

	public void draw(Canvas canvas) {
		paint.setColor(IsLast ? 0xFFE07000 : 0xFF404040);
		paint.setAlpha(alpha);

		canvas.drawLine(A.x, A.y, B.x, B.y, paint);
	}
}
