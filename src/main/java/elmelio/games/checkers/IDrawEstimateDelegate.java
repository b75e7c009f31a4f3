/*
 * Callback given movesLeft, the moves remaining in a draw countdown; it may throw.
 */
package elmelio.games.checkers;

public interface IDrawEstimateDelegate {
	void OnDrawEstimate(int movesLeft) throws Exception;
}
