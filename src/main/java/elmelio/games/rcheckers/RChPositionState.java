package elmelio.games.rcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;

/**
 * Both sides of a board at one moment.
 */
public class RChPositionState {
	public RChPlayerState WhitesState;
	public RChPlayerState BlacksState;

	protected RChPositionState() {
	}

	public RChPositionState(CheckersBoardData data) {
		WhitesState = new RChPlayerState(data, FigureColor.WHITE);
		BlacksState = new RChPlayerState(data, FigureColor.BLACK);
	}

	/**
	 * The value of the given side less the other's.
	 */
	public int GetValue(FigureColor color) {
		return GetValue(color, 0);
	}

	public int GetValue(FigureColor color, int step) {
		if (color == FigureColor.WHITE)
			return WhitesState.GetValue(BlacksState, step);
		return BlacksState.GetValue(WhitesState, step);
	}
}
