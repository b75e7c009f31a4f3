/*
 * Holds the two players, the board data, the judge and the board view of a checkers game, and
 * tells which player is driven automatically. The full constructor loads sounds from the given
 * settings and hooks the board view's promotion listener, so each promotion reported by the view
 * plays the upgrade sound.
 */
package elmelio.ui.checkers;

import android.content.Context;

import elmelio.games.GeneralListener;
import elmelio.games.checkers.CheckersAutoPlayer;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.CheckersPlayerBrainController;
import elmelio.games.checkers.ClassicCheckersBoardData;
import elmelio.ui.Sounds;
import elmelio.ui.games.GameManager;

public class BaseCheckersGameManager extends GameManager {
	public CheckersPlayer FirstPlayer;
	public CheckersPlayer SecondPlayer;
	public ClassicCheckersBoardData Data;
	public CheckersSettings DataSettings;
	public CheckersGameJudge Judge;
	public CheckersBoardView boardCanvas;

	protected CheckersPlayerBrainController brainController = null;

	public BaseCheckersGameManager() {
	}

	public BaseCheckersGameManager(Context context, CheckersBoardView boardView, CheckersSettings settings) {
		super();
		sounds = new Sounds(context, settings);

		DataSettings = settings;
		this.context = context;
		boardCanvas = boardView;
		boardCanvas.OnPromoteListener = new GeneralListener() {

			@Override
			public void OnEvent(Object serder) {
				sounds.Play(sounds.UpgradeSound());
			}
		};
	}

	/**
	 * Null unless both players are set; if the first player is an auto player the second is
	 * returned, otherwise the first.
	 */
	public CheckersPlayer getManualPlayer() {
		if (FirstPlayer != null && SecondPlayer != null)
			if (FirstPlayer instanceof CheckersAutoPlayer)
				return SecondPlayer;
			else
				return FirstPlayer;
		return null;
	}

	/**
	 * The first player is checked before the second, so when both are auto players the first is
	 * returned.
	 */
	public CheckersAutoPlayer getAutoPlayer() {
		CheckersAutoPlayer autoPlayer = null;
		if (FirstPlayer != null && SecondPlayer != null)
			if (FirstPlayer instanceof CheckersAutoPlayer)
				autoPlayer = (CheckersAutoPlayer) FirstPlayer;
			else if (SecondPlayer instanceof CheckersAutoPlayer)
				autoPlayer = (CheckersAutoPlayer) SecondPlayer;
		return autoPlayer;
	}

	/**
	 * Does nothing until a judge is assigned; the cells are deactivated before the judge ends the
	 * game.
	 */
	public void TerminateGame() {
		if (Judge != null) {
			boardCanvas.DeactivateAllCells();
			Judge.TerminateGame();
		}
	}
	
}
