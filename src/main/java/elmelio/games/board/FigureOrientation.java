package elmelio.games.board;

/**
 * The direction a side's figures move in; value() is the row step of a forward move.
 */
public enum FigureOrientation {
	UP(-1), DOWN(1), UNDEFINED(0);

	private final int value;

	FigureOrientation(int value) {
		this.value = value;
	}

	public int value() {
		return value;
	}
}
