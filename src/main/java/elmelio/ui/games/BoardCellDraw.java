/*
 * Draws one board cell as an optional background drawable outlined by a border whose colour
 * follows the cell's activation status. Bounds are kept in the background drawable when one is
 * set, otherwise in the bounds field, so backgroundDraw should be assigned before SetBounds for
 * GetBounds and Draw to see them.
 */
package elmelio.ui.games;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elmelio.ui.CellActivationStyle;

public class BoardCellDraw
{
	public Drawable backgroundDraw = null;
	
	protected Paint borderPaint = new Paint();

	
	protected CellActivationStyle status = CellActivationStyle.None;
	
	protected Rect bounds = null;

	public BoardCellDraw()
	{
		super();
		// Stroke style makes drawRect outline the cell instead of painting over the background.
		borderPaint.setStyle(Paint.Style.STROKE);
	}
	
	/**
	 * @return the status
	 */
	public CellActivationStyle getStatus() {
		return status;
	}
	
	/**
	 * @param status the status to set
	 */
	public void setStatus(CellActivationStyle status) {
		this.status = status;
		switch (status) {
			case Possible:
				borderPaint.setColor(Color.YELLOW);
				break;
			case Selected:
				borderPaint.setColor(Color.GREEN);
				break;
			case None:
				borderPaint.setColor(Color.BLACK);
				break;
			// Any other status keeps the previous border colour.
			default:
				break;
		}

	}
	
	public void SetBounds(Rect bounds)
	{
		if (backgroundDraw != null)
			backgroundDraw.setBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
		else
			this.bounds = bounds;
	}
	
	public Rect GetBounds()
	{
		return backgroundDraw != null ? backgroundDraw.getBounds() : this.bounds;
	}
	
	public void Draw(Canvas canvas)
	{
		if (backgroundDraw != null)
		{
			backgroundDraw.draw(canvas);
			canvas.drawRect(backgroundDraw.getBounds(), borderPaint);
		}
		else
			canvas.drawRect(bounds, borderPaint);
	}
}
