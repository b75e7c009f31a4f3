/*
 * Shows a game-result message in a custom dialog with an OK button and a button that opens the
 * game statistics. getShowAction returns a Runnable that, when run, builds the dialog, fills its
 * message from the settings' translation of the given term ID, labels the buttons and shows it.
 * The results button's touch handler opens GameStatsDialog and then dismisses this dialog.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class ResultsDialog extends CustomDialog
{
	
	public ResultsDialog(Context context)
	{
		super(context,R.layout.results_dialog, R.drawable.message_box);
	}
	
	/**
	 * Nothing is built until the returned Runnable runs; each run creates and shows a new dialog.
	 */
	public static Runnable getShowAction(final Context context, final GameSettings settings,  final int messageTermID)
	{
		Runnable action = new Runnable()
		{			
			@Override
			public void run()
			{
				final ResultsDialog dialog=new ResultsDialog(context);
		         
		         TextView text = (TextView) dialog.findViewById(R.id.message);          
		         text.setText(settings.getTranslation(messageTermID)+"\n");
		         
		         dialog.setCenterButton(settings.getTranslation(R.string.term_button_ok));
		         
		         dialog.setResultsButton(context, settings);
		         dialog.show();		
			}
		};
		
		return action;
	}

	public void setResultsButton(final Context context, final GameSettings settings)
	{
		final CustomDialog dialog = this;
		
		setResultsButton(new View.OnTouchListener()
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Acts only when the dialog's isClick accepts the event; any other touch event
				// returns false and is not consumed.
				if (dialog.isClick(v,event))
				{					
					GameStatsDialog.show(context, settings, null);
					dialog.dismiss();
					return true;
				}
					
				return false;
			}
		});
	}
	 
	
	 /**
	  * Attaches the handler to the dialogButtonResults button of the inflated layout.
	  */
	 public void setResultsButton(View.OnTouchListener l)
	 {
	     Button button=(Button) this.findViewById(R.id.dialogButtonResults);          	     	     
	     button.setOnTouchListener(l);
	 }
}
