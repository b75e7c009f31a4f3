package elmelio.games.rcheckers;

import java.util.Random;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

/**
 * The material and position of one side of a board, and its value for the search.
 */
public class RChPlayerState extends CheckersPlayerState {

	/** The positional score: each checker adds how far it has advanced. */
	public int TotalPosScores;

	/** Breaks ties between equal values. */
	protected static Random Random = new Random();

	protected RChPlayerState() {
	}

	public RChPlayerState(CheckersBoardData data, FigureColor color) {
		for (CheckersBoardCell cell : data.CellList) {
			if (cell.getChecker() != null && cell.getChecker().Color == color) {
				TotalCheckers++;
				if (cell.getChecker().IsQueen)
					TotalQueens++;
				else
					TotalPosScores += cell.getChecker().CheckerOrientation.value() < 0
							? CheckersBoardData.Size - 1 - cell.Position.VerPos : cell.Position.VerPos;
			}
		}
	}

	int GetTotalSimpleCheckers() {
		return TotalCheckers - TotalQueens;
	}

	/**
	 * A checker counts 10, a queen 30 more, and each advanced row 1.
	 */
	public int GetValue(boolean isWhitesMove, int depth) {
		return GetTotalSimpleCheckers() * 10 + TotalQueens * 40 + TotalPosScores;
	}

	protected int GetValue(RChPlayerState anotherPlayer, int depth) {
		return GetValue(false, depth) - anotherPlayer.GetValue(false, depth);
	}
}
