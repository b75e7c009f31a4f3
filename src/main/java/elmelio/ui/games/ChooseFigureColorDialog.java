/*
 * Shows a dialog where the player picks white or black pieces and whether to play alone, unless
 * settings disable it. Either piece button first writes the checkbox state and the colour to
 * GameSettings, then calls the listener with the colour, then dismisses. Cancel only dismisses, so
 * nothing is saved or reported.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;

import elmelio.games.board.FigureColor;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class ChooseFigureColorDialog extends CustomDialog
{
	public ChooseFigureColorDialog(Context context)
	{
		super(context, R.layout.choose_fcolor_dialog, R.drawable.message_box);
	}

	public static void show(Context context, final GameSettings settings, final ChooseFigureColorListener customListner)
	{
		// When disabled, no dialog appears and the listener is never called.
		if (!settings.IsNewGameDialogEnabled)
			return;
		
		final ChooseFigureColorDialog dialog = new ChooseFigureColorDialog(context);
		
		final CheckBox singlePlayerBox = (CheckBox) dialog.findViewById(R.id.singlePlayerBox);
		singlePlayerBox.setChecked(settings.getIsSinglePlayer());
		
		final Button buttonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		
		
		final ImageButton buttonA = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinA);
		
		// An ID of zero or less keeps the image defined by the layout.
		if (settings.WhiteFigureID > 0)
			buttonA.setImageResource(settings.WhiteFigureID);
		
		buttonA.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				// Settings are written before the listener runs, so the listener reads the new
				// values.
				settings.setIsSinglePlayer(singlePlayerBox.isChecked());
				settings.setMyFiguresAreWhites(true);
				
				if (customListner != null)
					customListner.OnSelected(FigureColor.WHITE);
					
					// Runs whether or not a listener was given; only the call above is
					// conditional.
					dialog.dismiss();				
				}
		});
		
		final ImageButton buttonB = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinB);
		
		if (settings.BlackFigureID > 0)
			buttonB.setImageResource(settings.BlackFigureID);
		
		buttonB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

				settings.setIsSinglePlayer(singlePlayerBox.isChecked());
				settings.setMyFiguresAreWhites(false);
				
				if (customListner != null)
					customListner.OnSelected(FigureColor.BLACK);

				dialog.dismiss();				
			}
		});		

		dialog.show();
	}


}
