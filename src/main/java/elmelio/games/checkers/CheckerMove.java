/*
 * Builds one step of a move from the live board, recording the moving color, the captured checker
 * and whether the step promotes the piece. The board must still hold the pieces at fromPos and
 * beatPos when the step is constructed.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureMove;
import elmelio.games.board.FigureMoveType;
import elmelio.games.board.FigureOrientation;

/**
 * CheckerMove class for the Russian Checkers game.
 */
public class CheckerMove extends FigureMove {
	public Checker BeatChecker = null;
	
	public CheckerMove(CheckersBoardData data, BoardPosition fromPos, 
						BoardPosition toPos, FigureMoveType moveType) {
		this(data, fromPos, toPos, moveType, null);
		
	}
	
	public CheckerMove(CheckersBoardData data, BoardPosition fromPos, BoardPosition toPos, 
			FigureMoveType moveType, BoardPosition beatPos) {
		super(fromPos, toPos);
		
		Checker checkerFromPos = data.GetCell(fromPos).getChecker();
		FigureOrientation checkerFromPosOrientation = FigureOrientation.UNDEFINED;
		
		if (checkerFromPos != null) {
			// The orientation comes from the board for this color, not from the checker's own
			// CheckerOrientation field.
			checkerFromPosOrientation = data.GetCheckerOrientation(checkerFromPos.Color);
			this.Color = checkerFromPos.Color;
		}
		
		this.Type = moveType;
		this.BeatPos = beatPos;
		
		if (beatPos != null)
			this.BeatChecker = data.GetCell(beatPos).getChecker();
		else
			this.BeatChecker = null;
		
		// Determining whether a queen checker appeared on the field
		// after performing of the move.
		if (((checkerFromPosOrientation == FigureOrientation.DOWN && 
				toPos.VerPos == CheckersBoardData.Size - 1) ||
			(checkerFromPosOrientation == FigureOrientation.UP && 
				toPos.VerPos == 0)) && checkerFromPos.IsQueen == false) {
			// A non-queen promotes when a DOWN piece lands on row Size-1 or an UP piece lands on
			// row 0, e.g. a DOWN checker reaching VerPos 7 on an 8-board. An empty fromPos keeps
			// the orientation UNDEFINED, so the queen check is never reached.
			this.WasUpgraded = true;
		} else
			this.WasUpgraded = false;
	}
	
}
