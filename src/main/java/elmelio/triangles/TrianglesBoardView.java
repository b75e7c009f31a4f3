/*
 * Draws a triangle board on top of the base dots board view. It keeps one TriangleDraw per
 * triangle and maps each triangle's grid corners to pixel positions. Triangles are painted above
 * the lines and below the dots. The base class's create, arrange and draw hooks are extended to
 * cover triangles. addTriangle can be called from any thread and moves the list change onto the UI
 * thread.
 */
package elmelio.triangles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.dots.Dot;
import elmelio.games.dots.Triangle;
import elmelio.ui.AnimationStore;
import elmelio.ui.AnimationThread;
import elmelio.ui.dots.DotsBoardView;
import elmelio.ui.dots.TriangleDraw;
import com.nineoldandroids.animation.ObjectAnimator;

public class TrianglesBoardView extends DotsBoardView {
	
	/**
	 * This list is changed only on the UI thread, and drawing iterates over a copy of it.
	 */
	protected List<TriangleDraw> triangles = new ArrayList<TriangleDraw>();
	
	public TrianglesBoardView(Context context) {
		super(context);

		init();
        backroundDraw = context.getResources().getDrawable(R.drawable.extended_old_paper);
	}

	public TrianglesBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
        backroundDraw = context.getResources().getDrawable(R.drawable.extended_old_paper);
	}

	public TrianglesBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
        backroundDraw = context.getResources().getDrawable(R.drawable.extended_old_paper);
	}

	protected void createTriangles(Context context)
	{
		if (board != null)
		{
			triangles.clear();
			
			// The cast requires the board to be a Board, whose Triangles list supplies one
			// drawable per existing triangle.
			Board b = (Board)board;
			for (Triangle tri : b.Triangles)
			{
				TriangleDraw d = new TriangleDraw(tri);
				triangles.add(d);
			}
		}
    }
	
	protected void arrangeTriangles()
	{
		if (board != null)
		{
			int margin = this.getMargin();

			// The grid needs XSize and YSize above 1. For example, with BoardDimention 500, margin
			// 25 and YSize 10, the step is (500 - 50) / 9 = 50, so a dot at Y = 3 lands at 3 * 50
			// + 25 = 175 px. Integer division drops any remainder.
			int yDelta = (BoardDimention - 2 * margin) / (board.YSize - 1);
			int xDelta = (BoardDimention - 2 * margin) / (board.XSize - 1);

			for (TriangleDraw d : triangles)
			{
				d.setPosition(
						new Point(d.triangle.DotA.X * xDelta + margin, d.triangle.DotA.Y * yDelta + margin), 
						new Point(d.triangle.DotB.X * xDelta + margin, d.triangle.DotB.Y * yDelta + margin),
						new Point(d.triangle.DotC.X * xDelta + margin, d.triangle.DotC.Y * yDelta + margin));
			}
		}
	}

    protected void drawTriangles(Canvas canvas)
    {
    		// Iterate over a copy so triangles added meanwhile don't break the loop
    		List<TriangleDraw> triToDraw = new ArrayList<TriangleDraw>(triangles);
    	    for (TriangleDraw tri : triToDraw) {
    	    	  tri.draw(canvas);
    	    }
	    }

    public void addTriangle(final Triangle triangle, final Dot.OwnerType owner, final boolean animate)
	{
		// The computer's worker thread calls this too: the list is changed on the UI thread only.
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			// The same call is posted with the same arguments and then returns, so the add happens
			// later on the UI thread.
			runOnView(new Runnable() { public void run() { addTriangle(triangle, owner, animate); } });
			return;
		}
    		TriangleDraw d = new TriangleDraw(triangle);
		triangles.add(d);
		if (animate)
		{
			// An animated triangle starts fully transparent and fades in over 500 ms through an
			// animation posted to the view.
			d.setAlpha(0);
			ObjectAnimator storyBoard = AnimationStore.CreateAppearAnim(d, 500);
			this.post(new AnimationThread(storyBoard));
		}
		
		// All triangles are repositioned, which gives the new one its pixel corners.
		arrangeTriangles();
	}
	
	@Override
	protected void arrangeObjects()
	{
		super.arrangeObjects();
		
		arrangeTriangles();
	}
	
	@Override
	protected void createObjects(Context context)
	{
		super.createObjects(context);
		
		createTriangles(context);
	}

	@Override
	protected void drawObjects(Canvas canvas)
	{
		// Draw order sets the layering: lines first, then triangles, then dots on top.
		drawLines(canvas);
		drawTriangles(canvas);
		drawDots(canvas);
	}
}
