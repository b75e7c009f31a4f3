/*
 * Holds one piece's color, queen flag and movement direction; the no-argument constructor leaves a
 * black non-queen with no orientation set.
 */
package elmelio.games.checkers;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;

/**
 * Checker class for the Russian Checkers game.
 */
public class Checker {
	public FigureColor Color = FigureColor.BLACK;
	public boolean IsQueen;
	public FigureOrientation CheckerOrientation;
	
	/**
	 * Only WHITE maps to BLACK; any other color, BLACK included, yields WHITE.
	 */
	public FigureColor getOpponentCheckerType() {
		return (Color == FigureColor.WHITE) ? 
												FigureColor.BLACK : FigureColor.WHITE;
	}
	
	public Checker() {
		
	}
	
	public Checker(FigureColor checkerType, FigureOrientation orientation) {
		this.Color = checkerType;
		this.CheckerOrientation = orientation;
	}
}
