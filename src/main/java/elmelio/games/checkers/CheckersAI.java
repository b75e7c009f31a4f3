package elmelio.games.checkers;

/**
 * Search for the best route of the brain's player over its judge's rules.
 */
public class CheckersAI {
	protected CheckersPlayerBrain brain;

	public CheckersAI(CheckersPlayerBrain brain) {
		this.brain = brain;
	}

	public CheckerRoutedMove GetBestMove(int depth) throws Exception {
		CheckersPlayer player = brain.Player;
		return player.judge.Rules.GetPossibleRoutedMoves(player.MyFigureColor).get(0);
	}
}
