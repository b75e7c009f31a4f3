package elmelio.triangles;

import android.content.Context;
import android.widget.TextView;

import elmelio.ui.CustomDialog;
import elmelio.ui.games.GameSettings;

/**
 * The rules of the game: a title, five rules and an OK button that closes it.
 */
public class GameDescriptionDialog extends CustomDialog {

	public GameDescriptionDialog(Context context) {
		super(context, R.layout.game_rules_dialog, R.drawable.message_box);
	}

	/**
	 * Builds the dialog at once, so this must be called on the UI thread.
	 */
	static void showDefault(Context context, GameSettings settings) {
		GameDescriptionDialog dialog = new GameDescriptionDialog(context);

		((TextView) dialog.findViewById(R.id.title)).setText(settings.getTranslation(R.string.term_info_game_rules));
		((TextView) dialog.findViewById(R.id.rule1)).setText(settings.getTranslation(R.string.term_info_rules_triangles_1));
		((TextView) dialog.findViewById(R.id.rule2)).setText(settings.getTranslation(R.string.term_info_rules_triangles_2));
		((TextView) dialog.findViewById(R.id.rule3)).setText(settings.getTranslation(R.string.term_info_rules_triangles_3));
		((TextView) dialog.findViewById(R.id.rule4)).setText(settings.getTranslation(R.string.term_info_rules_triangles_4));
		((TextView) dialog.findViewById(R.id.rule5)).setText(settings.getTranslation(R.string.term_info_rules_triangles_5));

		dialog.setCenterButton(settings.getTranslation(R.string.term_button_ok));

		dialog.show();
	}
}
