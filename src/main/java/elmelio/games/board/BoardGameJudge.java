/*
 * Tracks the two players of a board game, whose turn it is, which colour moves, the game status
 * and the elapsed play time. BeginGame must run first, because it sets the current player, the
 * colours and the start time that getDuration and ChangeTurn depend on.
 */
package elmelio.games.board;

import elmelio.games.DateTime;
import elmelio.games.TimeSpan;

public class BoardGameJudge {

	protected GamePlayer FirstPlayer;
	protected GamePlayer SecondPlayer;

	public GamePlayer CurrentPlayer;
	public FigureColor TurnCheckerType;

	public BoardGameStatus Status = BoardGameStatus.NotStarted;
	public BoardGameResult Result = BoardGameResult.Undefined;

	protected SavedData lastSavedData;

	/**
	 * Reads the last saved snapshot under a lock on this judge.
	 */
	public SavedData getLastSavedData() {
		synchronized (this) {
			return this.lastSavedData;
		}
	}

	protected DateTime startTime;
	protected TimeSpan initialDuration = new TimeSpan(0L);

	/**
	 * Returns the time since BeginGame plus the duration passed to it, so a resumed game keeps its
	 * earlier play time.
	 */
	public TimeSpan getDuration() {
		return new TimeSpan(DateTime.Now().getTicks() - this.startTime.getTicks()
				+ this.initialDuration.Ticks);
	}

	public BoardGameJudge(GamePlayer firstPlayer, GamePlayer secondPlayer) {
	}

	/**
	 * Returns null when the current player is neither of the two players.
	 */
	public GamePlayer getOpponentOfCurrentPlayer() {
		return (this.CurrentPlayer == this.FirstPlayer ? this.SecondPlayer
				: (this.CurrentPlayer == this.SecondPlayer ? this.FirstPlayer
						: null));
	}

	/**
	 * Defaults to the first player taking white, moving first, with no prior play time.
	 */
	public void BeginGame() {
		this.BeginGame(FigureColor.WHITE, true, 0L);
	}

	/**
	 * The second player always gets the opposite colour, and the colour to move is taken from
	 * whichever player starts.
	 */
	public void BeginGame(FigureColor firstPlayerCheckersType,
			boolean gameBeginFirstPlayer, long initialDuration) {

		if (gameBeginFirstPlayer) {
			this.CurrentPlayer = this.FirstPlayer;
		} else {
			this.CurrentPlayer = this.SecondPlayer;
		}

		this.startTime = DateTime.Now();
		this.initialDuration = new TimeSpan(initialDuration);

		this.FirstPlayer.MyFigureColor = firstPlayerCheckersType;
		this.SecondPlayer.MyFigureColor = firstPlayerCheckersType
				.getOpponentColor();

		this.TurnCheckerType = this.CurrentPlayer.MyFigureColor;

		this.Status = BoardGameStatus.Started;
	}

	public boolean CanSkipMove(FigureColor checkerType) {
		return false;
	}

	/**
	 * Flips both the colour to move and the current player, so the two stay matched.
	 */
	public void ChangeTurn() {
		this.TurnCheckerType = this.TurnCheckerType.getOpponentColor();

		if (this.CurrentPlayer == this.FirstPlayer) {
			this.CurrentPlayer = this.SecondPlayer;
		} else {
			this.CurrentPlayer = this.FirstPlayer;
		}
	}

	/**
	 * Holds the serialized board and history together with the colour setup needed to restore a
	 * game.
	 */
	public class SavedData {
		public String Data;
		public FigureColor FirstPlayerCheckerType;
		public String History;
		public FigureColor WhoBeginGame;
	}

}
