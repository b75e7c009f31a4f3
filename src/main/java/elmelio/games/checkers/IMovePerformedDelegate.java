/*
 * Callback for a checkers move that was made, with the game history and the player who moved.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMovePerformedDelegate {
	void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player) throws Exception;
}
