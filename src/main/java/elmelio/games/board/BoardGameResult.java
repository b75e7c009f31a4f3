/*
 * Outcome of a board game: Undefined, a draw, or a win for either side.
 */
package elmelio.games.board;

public enum BoardGameResult {
	Undefined, Draw, BlacksWin, WhitesWin
}
