package elmelio.games.echeckers;

import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

/**
 * Both sides of an English checkers board.
 */
public class EChPositionState extends RChPositionState {
	EChPositionState(CheckersBoardData data) {
		super(data);
	}
}
