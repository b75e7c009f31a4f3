/*
 * Holds shared game-screen state: a public single-player flag, plus protected sounds, context,
 * random source and three boolean flags.
 */
package elmelio.ui.games;

import android.content.Context;

import java.util.Random;

import elmelio.ui.Sounds;

public class GameManager
{
	public boolean IsSinglePlayer;
	
	protected Sounds sounds;
	
	protected Context context;
	
	protected Random random = new Random();
	
	protected boolean helpIsShown = false;
	
	protected boolean settingsIsShown = false;

	protected boolean IWinLastTime = false;
}
