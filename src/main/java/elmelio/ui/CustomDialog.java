/*
 * Builds a dialog with no title bar from a layout and a background drawable, then fills a title
 * view, a message view and one centre button. The static show helper displays a dialog straight
 * away. getShowAction instead returns a Runnable that a caller can post to a view to show the
 * dialog later on the UI thread. The default button dismisses the dialog when a touch ends inside
 * the button.
 */
package elmelio.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends Dialog
{
    public CustomDialog(Context context)
    {
        this(context, R.layout.custom_dialog, R.drawable.message_box);
    }

    public CustomDialog(Context context, int viewID, int backgroundID)
    {
        super(context);

        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(viewID);
        this.getWindow().setBackgroundDrawableResource(backgroundID);
    }

    public static Runnable getShowAction(final Context context, final String header, final String text, final String buttonTitle)
    {
        Runnable action = new Runnable()
        {
            public void run()
            {
                CustomDialog dialog = new CustomDialog(context);

                dialog.setText(header, text);
                dialog.setCenterButton(buttonTitle);

                dialog.show();
            }
        };

        return action;
    }

    public static void show(final Context context, final String header, final String text, final String buttonTitle)
    {
        CustomDialog dialog = new CustomDialog(context);

        dialog.setText(header, text);
        dialog.setCenterButton(buttonTitle);

        dialog.show();
    }

    public void setText(String title, String message)
    {
        // Expects the layout to contain views with the ids title and message.
        TextView titleView = (TextView)this.findViewById(R.id.title);
        titleView.setText(title);

        TextView messageView = (TextView)this.findViewById(R.id.message);
        messageView.setText(message);
    }

    public void setCenterButton(String title)
    {
        final CustomDialog dialog = this;

        // The listener consumes only a completed click; every other touch event returns false and
        // goes to the button's default handling.
        this.setCenterButton(title, new View.OnTouchListener(){
            public boolean onTouch(View v, MotionEvent event)
            {
                boolean retVal = false;

                if (dialog.isClick(v, event))
                {
                    dialog.dismiss();

                    retVal = true;
                }

                return retVal;
            }
        });
    }

    public void setCenterButton(String title, View.OnTouchListener l)
    {
        Button button = (Button)this.findViewById(R.id.dialogButtonOK);

        button.setText(title);
        button.setOnTouchListener(l);
    }

    // A click is a finger lifted within the view's bounds
    public boolean isClick(View v, MotionEvent event)
    {
        boolean retVal = true;

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            float x = event.getX();
            float y = event.getY();

            int width = v.getWidth();
            int height = v.getHeight();

            // Coordinates are relative to the view, and the edges count as inside; for example, x
            // equal to 100 on a button 100 wide still counts as a click.
            if (x < 0.0f || x > width || y < 0.0f || y > height)
                retVal = false;
        }
        else
            retVal = false;

        return retVal;
    }
}
