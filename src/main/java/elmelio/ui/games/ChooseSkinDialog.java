/*
 * Shows a two-button dialog for choosing between skins when skins are enabled. Each button stores
 * its skin number (1 or 2) in GameSettings, then calls the listener with the dialog, then
 * dismisses; no cancel path is wired here.
 */
package elmelio.ui.games;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import elmelio.games.GeneralListener;
import elmelio.ui.CustomDialog;
import elmelio.ui.R;

public class ChooseSkinDialog extends CustomDialog
{

	public ChooseSkinDialog(Context context)
	{
		super(context, R.layout.choose_skin_dialog, R.drawable.message_box);
	}

	public static void show(Context context, final GameSettings settings, final GeneralListener customListner)
	{
		if (!settings.IsSkinEnabled)
			return;
		
		final ChooseSkinDialog dialog = new ChooseSkinDialog(context);
		
		final ImageButton buttonA = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinA);
		
		// An ID of zero or less keeps the layout's own image.
		if (settings.FirstSkinID > 0)
			buttonA.setImageResource(settings.FirstSkinID);
		
		buttonA.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					// Stored before the listener runs, so the listener already sees the new skin.
					settings.ChooseFirstSkin();

					if (customListner != null)
						customListner.OnEvent(dialog);

					dialog.dismiss();				
				}
		});
		
		final ImageButton buttonB = (ImageButton) dialog.findViewById(R.id.dialogButtonSkinB);

		if (settings.SecondSkinID > 0)
			buttonB.setImageResource(settings.SecondSkinID);
		
		buttonB.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
					settings.ChooseSecondSkin();

					if (customListner != null)
						customListner.OnEvent(dialog);

					dialog.dismiss();				
				}
		});		

		dialog.show();
	}

}
