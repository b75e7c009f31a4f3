package elmelio.games.checkers;

/**
 * The direction of a move, as the sign of its step on each axis.
 */
public class CheckerMoveOrientation {
	public int XDirection;
	public int YDirection;

	public CheckerMoveOrientation(CheckerMove move) {
		XDirection = Integer.signum(move.ToPos.HorPos - move.FromPos.HorPos);
		YDirection = Integer.signum(move.ToPos.VerPos - move.FromPos.VerPos);
	}

	/**
	 * True when the step (x, y) points straight back along this move.
	 */
	public boolean IsInverseOrientation(int x, int y) {
		return x == -XDirection && y == -YDirection;
	}
}
