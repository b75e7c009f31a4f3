/*
 * Stage of a board game: not started, started or ended.
 */
package elmelio.games.board;

public enum BoardGameStatus {
	NotStarted, Started, Ended
}
