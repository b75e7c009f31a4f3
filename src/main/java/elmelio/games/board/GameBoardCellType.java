/*
 * Colour of a board square; whether it takes checkers is kept apart, in
 * CheckersBoardCell.AcceptChecker.
 */
package elmelio.games.board;

public enum GameBoardCellType {
	Black, White
}
