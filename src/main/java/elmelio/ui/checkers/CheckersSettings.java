/*
 * Stores the force-jumps option in the preferences inherited from GameSettings; it reads true
 * until something is saved, and the setter writes it synchronously with commit.
 */
package elmelio.ui.checkers;

import android.app.Activity;

import elmelio.ui.games.GameSettings;

public class CheckersSettings extends GameSettings
{
	private final String ForceJumpsKey = "ForceJumps";

	public CheckersSettings(Activity activity) {
		super(activity);
	}

	public boolean getForceJumps()
	{
		return Preferences.getBoolean(ForceJumpsKey, true);
	}

	public void setForceJumps(boolean value)
	{
		Preferences.edit().putBoolean(ForceJumpsKey, value).commit();
	}	
}
