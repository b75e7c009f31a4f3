/*
 * Receives the tapped board dot and the DotDraw that draws it.
 */
package elmelio.ui.dots;

import elmelio.games.dots.Dot;

public interface DotBoardTapListener {
	void OnTap(Dot dot, DotDraw dotDraw);
}
