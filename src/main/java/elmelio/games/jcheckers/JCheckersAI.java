package elmelio.games.jcheckers;

import elmelio.games.board.AITimeLimitController;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersAI;

/**
 * The search of the Corners game, bounded by a time limit in milliseconds: when the routes
 * searched so far took too long, the rest are searched one turn less deep (down to one).
 */
public class JCheckersAI extends CheckersAI {
	/** Searches the player's own routes one after another, with no replies in between. */
	boolean ForceOwnMoves = false;
	protected int timeLimit;

	private AITimeLimitController timeLimitController;

	JCheckersAI(JChAutoPlayerBrain brain, int timeLimit) {
		super(brain);
		this.timeLimit = timeLimit;
	}

	@Override
	protected int Evaluate(FigureColor toMove, int ply) {
		return rules.GetPositionValue(toMove, ply);
	}

	@Override
	protected FigureColor NextToMove(FigureColor mover) {
		return ForceOwnMoves ? mover : mover.getOpponentColor();
	}

	@Override
	protected void StartSearch(int routesCount, int depth) {
		timeLimitController = new AITimeLimitController(1, depth, routesCount, timeLimit).Start();
	}

	@Override
	protected int NextRootDepth(int depth) {
		return timeLimitController.CheckTimeLimit();
	}
}
