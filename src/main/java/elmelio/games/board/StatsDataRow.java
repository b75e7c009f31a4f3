/*
 * Holds the results of one difficulty level: win, loss and draw counts plus total and best game
 * time. It is stored as seven space-separated numbers in the order difficulty, board size, wins,
 * losses, draws, total ticks, best ticks.
 */
package elmelio.games.board;

import elmelio.games.TimeSpan;

public class StatsDataRow {

	public enum GameResult {
		Win, Lost, Draw
	};

	public int Difficulty = 0;
	public int BoardSize = 0;
	public int Wins = 0;
	public int Losts = 0;
	public int Draws = 0;
	public TimeSpan TotalTime = new TimeSpan(0L);
	public TimeSpan BestTime = new TimeSpan(0L);

	public StatsDataRow(int difficulty) {
		this.Difficulty = difficulty;
	}

	public int getTotalGames() {
		return this.Wins + this.Losts + this.Draws;
	}

	/**
	 * Needs at least one recorded game, because it divides by the total count.
	 */
	public TimeSpan GetTimeAverage() {
		return new TimeSpan(this.TotalTime.Ticks / this.getTotalGames());
	}

	public void AppendRow(GameResult result, TimeSpan time) {
		switch (result) {
		case Win: {
			this.Wins++;
		}
			break;
		case Lost: {
			this.Losts++;
		}
			break;
		case Draw: {
			this.Draws++;
		}
			break;
		default:
			break;
		}

		// A zero time is not counted. A best time of zero means none is set yet, so the first
		// nonzero time becomes the best.
		if (time.Ticks != 0) {
			this.TotalTime.Ticks += time.Ticks;

			if (this.BestTime.Ticks == 0 || this.BestTime.Ticks > time.Ticks) {
				this.BestTime.Ticks = time.Ticks;
			}
		}
	}

	/**
	 * Only the difficulty field must parse. If a later field is missing or bad, the fields read
	 * before it are kept, and the best time becomes Long.MAX_VALUE so that any real time recorded
	 * later replaces it.
	 */
	public static StatsDataRow Parse(String dataRow) {
		String[] list = dataRow.split(" ");

		StatsDataRow row = new StatsDataRow(Integer.parseInt(list[0]));

		try {
			row.BoardSize = Integer.parseInt(list[1]);
			row.Wins = Integer.parseInt(list[2]);
			row.Losts = Integer.parseInt(list[3]);
			row.Draws = Integer.parseInt(list[4]);
			row.TotalTime = new TimeSpan(Long.parseLong(list[5]));
			row.BestTime = new TimeSpan(Long.parseLong(list[6]));
		} catch (Exception e) {
			row.BestTime = new TimeSpan(Long.MAX_VALUE);
		}

		return row;
	}

	@Override
	public String toString() {
		return this.Difficulty + " " + this.BoardSize + " " + this.Wins + " "
				+ this.Losts + " " + this.Draws + " " + this.TotalTime.Ticks
				+ " " + this.BestTime.Ticks;
	}
}
