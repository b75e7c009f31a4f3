/*
 * Callback given the figure color the user has chosen.
 */
package elmelio.ui.games;

import elmelio.games.board.FigureColor;

public interface ChooseFigureColorListener {
	void OnSelected(FigureColor color);
}
