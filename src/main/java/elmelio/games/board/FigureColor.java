/*
 * Names the two sides; getOpponentColor returns the other one.
 */
package elmelio.games.board;

public enum FigureColor {
	WHITE, BLACK;

	public FigureColor getOpponentColor() {
		return this == BLACK ? WHITE : BLACK;
	}
}
