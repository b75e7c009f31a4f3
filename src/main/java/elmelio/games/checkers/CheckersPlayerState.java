package elmelio.games.checkers;

/**
 * The material of one side: TotalCheckers counts every checker, queens included.
 */
public class CheckersPlayerState {
	public int TotalCheckers;
	public int TotalQueens;
}
