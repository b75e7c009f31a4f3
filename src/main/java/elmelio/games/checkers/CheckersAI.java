package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;

/**
 * Search for the best route of the brain's player over its judge's rules: minimax with
 * alpha-beta, one ply per route (a whole turn), values from the side to move's point of view.
 */
public class CheckersAI {
	/** Above any position value; a won branch is worth this less the plies it takes. */
	protected static final int WinValue = 1000000;

	protected CheckersPlayerBrain brain;
	protected CheckersGameRules rules;

	private final Random random = new Random();

	public CheckersAI(CheckersPlayerBrain brain) {
		this.brain = brain;
	}

	/**
	 * The best route for the brain's player, looking depth turns ahead (its own counted); null
	 * only when it has no move. Each move tried is undone, and the board's move counters are put
	 * back, so the board is left as it was found. Equal routes are chosen at random.
	 */
	public CheckerRoutedMove GetBestMove(int depth) throws Exception {
		CheckersPlayer player = brain.Player;
		rules = player.judge.Rules;
		FigureColor color = player.MyFigureColor;

		// building the root routes makes and undoes capture chains, which moves the counters
		Counters saved = new Counters(rules.data);
		List<CheckerRoutedMove> routes = GetRootRoutes(color, player.judge.PossibleMoves);
		saved.Restore(rules.data);
		if (routes.size() <= 1)
			return routes.size() == 0 ? null : routes.get(0);

		Collections.shuffle(routes, random);
		StartSearch(routes.size(), depth);

		CheckerRoutedMove best = routes.get(0);
		int alpha = -WinValue * 2;
		int currentDepth = depth;
		try {
			for (CheckerRoutedMove route : routes) {
				rules.MakeRoutedMove(route);
				int value = ChildValue(color, currentDepth - 1, 1, alpha, WinValue * 2);
				rules.UndoRoutedMove(route);
				saved.Restore(rules.data);

				if (value > alpha) {
					alpha = value;
					best = route;
				}
				currentDepth = NextRootDepth(currentDepth);
			}
		} finally {
			saved.Restore(rules.data);
		}

		return best;
	}

	/**
	 * The player's routes whose first step the judge offers now: in the middle of a capture
	 * chain only the routes going on from the capturing checker. When none of the routes starts
	 * that way (the longest-capture rule may have dropped them), each offered step is a route.
	 */
	private List<CheckerRoutedMove> GetRootRoutes(FigureColor color, List<CheckerMove> offered)
			throws Exception {
		List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(color);
		if (offered == null)
			return routes;

		List<CheckerRoutedMove> result = new ArrayList<CheckerRoutedMove>();
		for (CheckerRoutedMove route : routes)
			for (CheckerMove move : offered)
				if (move.IsEqual(route.Items.get(0))) {
					result.add(route);
					break;
				}

		if (result.size() == 0)
			for (CheckerMove move : offered)
				result.add(new CheckerRoutedMove(move));

		return result;
	}

	/**
	 * The value of the position after a route of mover, for mover: the reply is searched from
	 * the side that moves next, and negated when that is the other side.
	 */
	private int ChildValue(FigureColor mover, int depth, int ply, int alpha, int beta)
			throws Exception {
		FigureColor next = NextToMove(mover);
		if (next == mover)
			return Search(next, depth, ply, alpha, beta);
		return -Search(next, depth, ply, -beta, -alpha);
	}

	/**
	 * Negamax with alpha-beta for the side to move. A branch ends where the rules give a result
	 * (the first steps of the routes are the moves the judge would offer), at depth 0, or where
	 * the side has no route.
	 */
	protected int Search(FigureColor toMove, int depth, int ply, int alpha, int beta)
			throws Exception {
		Counters saved = new Counters(rules.data);
		try {
			List<CheckerRoutedMove> routes = rules.GetPossibleRoutedMoves(toMove);

			BoardGameResult result = rules.CheckGameResult(GetFirstSteps(routes), toMove, null);
			if (result == BoardGameResult.Draw)
				return 0;
			if (result == BoardGameResult.WhitesWin || result == BoardGameResult.BlacksWin) {
				boolean won = (result == BoardGameResult.WhitesWin) == (toMove == FigureColor.WHITE);
				return won ? WinValue - ply : ply - WinValue;
			}

			if (depth <= 0 || routes.size() == 0)
				return Evaluate(toMove, ply);

			// The result check may start a draw countdown that the moves below run down.
			Counters checked = new Counters(rules.data);
			int best = -WinValue * 2;
			for (CheckerRoutedMove route : routes) {
				rules.MakeRoutedMove(route);
				int value = ChildValue(toMove, depth - 1, ply + 1, alpha, beta);
				rules.UndoRoutedMove(route);
				checked.Restore(rules.data);

				if (value > best)
					best = value;
				if (best > alpha)
					alpha = best;
				if (alpha >= beta)
					break;
			}
			return best;
		} finally {
			saved.Restore(rules.data);
		}
	}

	private static List<CheckerMove> GetFirstSteps(List<CheckerRoutedMove> routes) {
		List<CheckerMove> moves = new ArrayList<CheckerMove>();
		for (CheckerRoutedMove route : routes)
			if (!moves.contains(route.Items.get(0)))
				moves.add(route.Items.get(0));
		return moves;
	}

	/**
	 * The value of the board for the side to move, ply turns below the root.
	 */
	protected int Evaluate(FigureColor toMove, int ply) {
		return rules.GetPositionValue(toMove);
	}

	/**
	 * The side that moves after a route of mover.
	 */
	protected FigureColor NextToMove(FigureColor mover) {
		return mover.getOpponentColor();
	}

	/**
	 * Called before the root routes are searched, with their count.
	 */
	protected void StartSearch(int routesCount, int depth) {
	}

	/**
	 * The depth for the next root route, after one more has been searched.
	 */
	protected int NextRootDepth(int depth) {
		return depth;
	}

	/**
	 * The board's move counters, which making and undoing moves or checking the result may change.
	 */
	private static class Counters {
		private final int totalMovesCount;
		private final int drawMovesCountLeft;
		private final boolean drawMovesCountReset;

		Counters(CheckersBoardData data) {
			totalMovesCount = data.TotalMovesCount;
			drawMovesCountLeft = data.DrawMovesCountLeft;
			drawMovesCountReset = data.DrawMovesCountReset;
		}

		void Restore(CheckersBoardData data) {
			data.TotalMovesCount = totalMovesCount;
			data.DrawMovesCountLeft = drawMovesCountLeft;
			data.DrawMovesCountReset = drawMovesCountReset;
		}
	}
}
