/*
 * Callback for an undone checkers move, with the game history and the player it belonged to.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveUndoneDelegate {
	void OnMoveUndone(CheckerMove move, CheckersGameHistory history, GamePlayer player) throws Exception;
}
