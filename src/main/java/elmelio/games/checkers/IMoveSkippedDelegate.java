/*
 * Callback naming the player whose checkers move was skipped.
 */
package elmelio.games.checkers;

import elmelio.games.board.GamePlayer;

public interface IMoveSkippedDelegate {
	void OnMoveSkipped(GamePlayer player);
}
