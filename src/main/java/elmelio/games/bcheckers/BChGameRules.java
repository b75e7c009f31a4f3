/*
 * Decides the game result for this checkers variant by extending the parent rules with draw
 * countdowns. When no moves are possible, the side to move loses. A capture available in the
 * position ends the check with no result. Otherwise the code reads and updates the board data's
 * draw countdown, using three position checks on a state built from that data.
 */
package elmelio.games.bcheckers;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.icheckers.IChGameRules;
import elmelio.games.rcheckers.RChPositionState;

public class BChGameRules extends IChGameRules {

	public BChGameRules(CheckersBoardData data) throws Exception {
		super(data);
	}

	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor whichCheckerTurn, CheckersGameHistory history) {
		// With no legal moves the side to move has lost, so the opponent wins.
		if (possibleMoves.size() == 0) {
			if (whichCheckerTurn == FigureColor.BLACK)
				return BoardGameResult.WhitesWin;

			if (whichCheckerTurn == FigureColor.WHITE)
				return BoardGameResult.BlacksWin;
		}

		BoardGameResult result = BoardGameResult.Undefined;

		// If a capture is available, the draw countdowns are not started, restarted or applied.
		if (possibleMoves.get(0).Type == FigureMoveType.BeatMove)
			return result;
		
		RChPositionState state = new RChPositionState(this.data);

		// A countdown that has reached zero ends the game as a draw.
		if (this.data.DrawMovesCountLeft == 0) {
			result = BoardGameResult.Draw;
		} else {
			// A value of -1 means no countdown is running. The checks are tried in order L5, L15,
			// L3, and the first to hold starts a countdown of 11, 31 or 7 and sets the reset flag.
			if (this.data.DrawMovesCountLeft == -1) {
				if (CheckDrawLeftMovesL5(state)) {
					this.data.DrawMovesCountLeft = 11;
					this.data.DrawMovesCountReset = true;
				} else if (CheckDrawLeftMovesL15(state)) {
					this.data.DrawMovesCountLeft = 31;
					this.data.DrawMovesCountReset = true;
				} else if (CheckDrawLeftMovesL3(state)) {
					this.data.DrawMovesCountLeft = 7;
					this.data.DrawMovesCountReset = true;
				}
			} else if (this.data.DrawMovesCountLeft > 10) {
				if (CheckDrawLeftMovesL5(state)) {
					this.data.DrawMovesCountLeft = 11;
					this.data.DrawMovesCountReset = true;
				} else if (CheckDrawLeftMovesL3(state)) {
					this.data.DrawMovesCountLeft = 7;
					this.data.DrawMovesCountReset = true;
				}
			}

			// When no countdown is running, a history of more than 141 moves is also a draw.
			if (history != null && this.data.DrawMovesCountLeft == -1
					&& history.Moves.size() > 141)
				result = BoardGameResult.Draw;
		}

		return result;
	}

}
