/*
 * Sets this game's options: board size chosen up to 3, no cells, and difficulty 0 to 3 with 0 as
 * the default.
 */
package elmelio.triangles;

import android.app.Activity;

import elmelio.ui.games.GameSettings;

public class TrianglesSettings extends GameSettings
{
	public TrianglesSettings(Activity activity)
	{
		super(activity);

		this.UseCells = false;
		this.UseBoardSize = true;
		this.MaxBoardSize = 3;
		this.MinDifficultyValue = 0;
		this.DefaultDifficultyValue = 0;
		this.MaxDifficultyValue = 3;
	}
}
