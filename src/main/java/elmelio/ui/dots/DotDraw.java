package elmelio.ui.dots;

import elmelio.games.dots.Dot;

/**
 * Draws one dot of the board.
 */
public class DotDraw {
	public Dot dot;

	public DotDraw(Dot dot) {
		this.dot = dot;
	}
}
