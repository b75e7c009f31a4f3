package elmelio.games.rcheckers;

import java.util.Random;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersPlayerState;

/**
 * The material and position of one side of a board, and its value for the search.
 */
public class RChPlayerState extends CheckersPlayerState {

	/**
	 * The positional score: each simple checker adds the rows it has advanced from its own edge.
	 */
	public int TotalPosScores;

	/** Breaks ties between equal values. */
	protected static Random Random = new Random();

	protected RChPlayerState() {
	}

	/**
	 * Counts the checkers of one color. The direction is the board's for that color, since a
	 * checker placed without an orientation has none of its own.
	 */
	public RChPlayerState(CheckersBoardData data, FigureColor color) {
		boolean movesUp = data.GetCheckerOrientation(color) == FigureOrientation.UP;

		for (CheckersBoardCell cell : data.CellList) {
			if (cell.getChecker() != null && cell.getChecker().Color == color) {
				TotalCheckers++;
				if (cell.getChecker().IsQueen)
					TotalQueens++;
				else
					TotalPosScores += movesUp ? CheckersBoardData.Size - 1 - cell.Position.VerPos
							: cell.Position.VerPos;
			}
		}
	}

	int GetTotalSimpleCheckers() {
		return TotalCheckers - TotalQueens;
	}

	/**
	 * A simple checker counts 50, a queen 150 and each row a simple checker has advanced 1.
	 */
	public int GetValue(boolean isWhitesMove, int depth) {
		return GetTotalSimpleCheckers() * 50 + TotalQueens * 150 + TotalPosScores;
	}

	protected int GetValue(RChPlayerState anotherPlayer, int depth) {
		return GetValue(false, depth) - anotherPlayer.GetValue(false, depth);
	}
}
