/*
 * Moves a drawable while keeping the size it had when wrapped: setLeft and setTop change the
 * origin and reapply the bounds using the stored dx and dy.
 */
package elmelio.ui;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableWrapper
{
    int dx = 0, dy = 0;
    int x = 0, y = 0;
    Drawable draw = null;
    
    public DrawableWrapper(Drawable draw)
    {
        this.draw = draw;
        
        // Size is read only once here, so the bounds must be set before wrapping; a drawable with
        // empty bounds gives a size of 0.
        Rect rect = draw.getBounds();
        
        this.dx = rect.right - rect.left;
        this.dy = rect.bottom - rect.top;
    }
    
    public void setLeft(int value)
    {
        this.x = value;
        this.draw.setBounds(this.x, this.y, this.x + this.dx, this.y + this.dy);
    }
    
    public void setTop(int value)
    {
        this.y = value;
        this.draw.setBounds(this.x, this.y, this.x + this.dx, this.y + this.dy);
    }
}
