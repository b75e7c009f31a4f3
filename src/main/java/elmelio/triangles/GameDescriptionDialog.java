package elmelio.triangles;

import android.content.Context;

import elmelio.ui.games.GameSettings;

/**
 * The rules of the game.
 */
public class GameDescriptionDialog {
	static void showDefault(Context context, GameSettings settings) {
	}
}
