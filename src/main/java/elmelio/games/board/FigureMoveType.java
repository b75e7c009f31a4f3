package elmelio.games.board;

/**
 * BeatMove captures a figure, SimpleMove only steps.
 */
public enum FigureMoveType {
	SimpleMove, BeatMove
}
