package elmelio.games.board;

/**
 * A move to a board position: its destination and the colour of the figure that moves.
 */
public class PositionMove {
	public BoardPosition ToPos;
	public FigureColor Color;
}
