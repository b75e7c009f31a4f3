package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

/**
 * One side of a checkers game; the CheckersGameJudge binds it to its board and to itself. A manual
 * player waits for the user's moves, so it does nothing when its turn comes.
 */
public class CheckersPlayer extends GamePlayer {
	public CheckersBoardData data;
	public CheckersGameJudge judge;

	@Override
	public void NotifyAboutYourTurn() {
	}
}
