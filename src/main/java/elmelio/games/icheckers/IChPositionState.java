package elmelio.games.icheckers;

import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

/**
 * Both sides of an International checkers board.
 */
public class IChPositionState extends RChPositionState {
	IChPositionState(CheckersBoardData data) {
		super(data);
	}
}
