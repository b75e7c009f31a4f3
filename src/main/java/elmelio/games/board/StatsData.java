/*
 * Keeps per-difficulty game statistics keyed by difficulty, loads and saves them as
 * semicolon-separated rows, and derives a score from them.
 */
package elmelio.games.board;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import elmelio.games.StringUtils;

public class StatsData {

	Map<Integer, StatsDataRow> data = new Hashtable<Integer, StatsDataRow>();

	public int difficultyCount = 1;

	private StatsData(int difficultyCount) {
		this.difficultyCount = difficultyCount;
	}

	/**
	 * Pre-fills empty rows for difficulties 1 to difficultyCount, then overwrites them with the
	 * parsed rows. A parsed row with a difficulty outside that range is added as an extra entry.
	 */
	public static StatsData Parse(String dataToLoad, int difficultyCount) {
		StatsData sData = new StatsData(difficultyCount);

		for (int d = 1; d <= difficultyCount; d++) {
			sData.data.put(d, new StatsDataRow(d));
		}

		if (!StringUtils.IsNullOrEmpty(dataToLoad)) {
			String[] strList = dataToLoad.split(";");

			for (String str : strList) {
				StatsDataRow row = StatsDataRow.Parse(str);

				sData.data.put(row.Difficulty, row);
			}
		}

		return sData;
	}

	/**
	 * Rows appear in the map's iteration order, joined by ";" with no trailing separator.
	 */
	@Override
	public String toString() {
		String str = "";
		int count = 0;

		for (StatsDataRow row : this.data.values()) {
			str += row.toString();

			if (++count < this.data.size()) {
				str += ";";
			}
		}

		return str;
	}

	public boolean IsEmpty() {
		return this.data.size() == 0;
	}

	/**
	 * A missing difficulty yields a new row that is not stored, so changes to it are lost.
	 */
	public StatsDataRow GetRow(int difficulty) {
		StatsDataRow row = this.data.get(difficulty);

		if (row == null)
			row = new StatsDataRow(difficulty);

		return row;
	}

	/**
	 * Any win at a difficulty adds (difficulty-1)*1000, and each draw and win adds difficulty and
	 * 2*difficulty. For example, difficulty 3 with 2 wins and 1 draw gives 2000+3+12 = 2015.
	 */
	public int GetScores() {
		int scores = 0;

		for (StatsDataRow row : this.data.values()) {
			if (row.Wins > 0)
				scores += Math.max(0, row.Difficulty - 1) * 1000;

			if (row.getTotalGames() > 0)
				scores += row.Draws * row.Difficulty + row.Wins * 2
						* row.Difficulty;
		}

		return scores;
	}

	public static StatsData GetDemoStats(int difficultyCount) {
		String sData = "1 0 3 0 0 0 0;3 1 2 1 0 0 0;5 2 0 1 0 0 0;6 11 12 5 0 0 0";
		return StatsData.Parse(sData, difficultyCount);
	}

	/**
	 * Lists difficulties from highest to 1. A difficulty with no map entry adds null.
	 */
	public List<StatsDataRow> GetOrderedRows() {
		List<StatsDataRow> myRows = new ArrayList<StatsDataRow>();

		for (int d = this.difficultyCount; d > 0; d--) {
			myRows.add(this.data.get(d));
		}

		return myRows;
	}

}
