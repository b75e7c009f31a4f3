package elmelio.games.jcheckers;

import elmelio.games.checkers.CheckerRoutedMove;

/**
 * A route found by a forced search, with its value and the depth it was found at.
 */
class JChRoutedMoveDesc {
	int Depth;
	CheckerRoutedMove Move;
	int Value;
}
