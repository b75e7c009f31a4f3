/*
 * Fills one triangle of a dots game as a closed path in its owner's colour, one colour for OwnerA
 * and another for every other owner. setPosition supplies the corners and setAlpha changes the
 * fill's transparency.
 */
package elmelio.ui.dots;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import elmelio.games.dots.Dot;
import elmelio.games.dots.Triangle;

public class TriangleDraw {
	protected Paint paint = new Paint();

	protected Point A = new Point();
	protected Point B = new Point();
	protected Point C = new Point();

	public Triangle triangle;	
	
	public TriangleDraw(Triangle tri){
		triangle = tri;

		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setAntiAlias(true);

		if (triangle.Owner == Dot.OwnerType.OwnerA)
			paint.setColor(0xFFFF108F);
		else
			paint.setColor(0xFF256FEF);
	}

	public void setPosition(Point a, Point b, Point c) {
		A = a;
		B = b;
		C = c;		
	}

	public void setAlpha(int a) {
		paint.setAlpha(a);
	}
	
	public void draw(Canvas canvas) {
		// A new path is built on each draw, so it always uses the latest corners; until
		// setPosition runs, all three corners sit at the origin.
		Path path = new Path();
		path.reset();
		path.moveTo(A.x, A.y);
		path.lineTo(B.x, B.y);
		path.lineTo(C.x, C.y);
		path.lineTo(A.x, A.y);

		canvas.drawPath(path, paint);
	}
}
