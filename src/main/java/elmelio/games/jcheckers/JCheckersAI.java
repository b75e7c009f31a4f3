package elmelio.games.jcheckers;

import elmelio.games.checkers.CheckersAI;

/**
 * The search of the Corners game, bounded by a time limit in milliseconds.
 */
public class JCheckersAI extends CheckersAI {
	boolean ForceOwnMoves = false;
	protected int timeLimit;

	JCheckersAI(JChAutoPlayerBrain brain, int timeLimit) {
		super(brain);
		this.timeLimit = timeLimit;
	}
}
