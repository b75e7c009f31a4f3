/*
 * Lowers an AI search depth while a batch of jobs runs, when elapsed time gets ahead of the time
 * budget. The caller calls Start once, then calls CheckTimeLimit after each job and uses the depth
 * it returns.
 */
package elmelio.games.board;

import elmelio.games.TimeWatcher;

public class AITimeLimitController {

	private int MinDepth;
	private int JobsCount;
	private int TimeLimitInMiliseconds;

	private int CurrentJobPart = 0;
	private int CurrentDepth;

	TimeWatcher tWatcher = new TimeWatcher();

	public AITimeLimitController(int minDepth, int initialDepth, int jobsCount,
			int timeLimitInMiliseconds) {
		this.MinDepth = minDepth;
		this.JobsCount = jobsCount;
		this.TimeLimitInMiliseconds = timeLimitInMiliseconds;
		this.CurrentDepth = initialDepth;
	}

	public AITimeLimitController Start() {
		this.tWatcher.Start();
		return this;
	}

	/**
	 * Counts one finished job and compares elapsed time against thirds of the budget. For example,
	 * with 9 jobs and 3000 ms, the depth drops by one if more than 1000 ms have passed at job 3 or
	 * more than 2000 ms at job 6. After job 6, any call past 3000 ms lowers it again, once per
	 * call.
	 */
	public int CheckTimeLimit() {
		// Nothing is adjusted when there are fewer than 3 jobs, when the depth is already at or
		// below the minimum, or when no positive limit is set.
		if (!(this.JobsCount < 3 || this.CurrentDepth <= this.MinDepth || this.TimeLimitInMiliseconds <= 0)) {
			this.CurrentJobPart++;

			int lessJobLimit = this.JobsCount / 3;

			this.tWatcher.Suspend();

			if ((this.CurrentJobPart == lessJobLimit && ((int) this.tWatcher
					.getDuration().getTotalMilliseconds()) > this.TimeLimitInMiliseconds / 3)
					|| (this.CurrentJobPart == lessJobLimit * 2 && ((int) this.tWatcher
							.getDuration().getTotalMilliseconds()) > 2 * this.TimeLimitInMiliseconds / 3)
					|| (this.CurrentJobPart > lessJobLimit * 2 && ((int) this.tWatcher
							.getDuration().getTotalMilliseconds()) > this.TimeLimitInMiliseconds)) {
				this.CurrentDepth--;
			}

			this.tWatcher.Resume();
		}

		return this.CurrentDepth;
	}
}
