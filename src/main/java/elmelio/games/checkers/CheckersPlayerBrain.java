package elmelio.games.checkers;

import elmelio.games.board.PlayerBrain;

/**
 * The thinking part of a computer checkers player.
 */
public abstract class CheckersPlayerBrain extends PlayerBrain {
	protected CheckersPlayer Player;
	protected CheckersAI AI;

	public abstract void MakeMove() throws Exception;

	protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception {
		return AI.GetBestMove(depth);
	}
}
