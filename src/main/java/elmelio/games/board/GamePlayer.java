package elmelio.games.board;

/**
 * One side of a board game. The judge calls NotifyAboutYourTurn whenever this player is to move.
 */
public abstract class GamePlayer {
	public FigureColor MyFigureColor;
	/** Set on undo so that a player drops a multi-step route it had queued. */
	public boolean IsSequanceCorrupted;

	public abstract void NotifyAboutYourTurn();
}
