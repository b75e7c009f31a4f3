/*
 * Holds AI settings (search depth, minimum move time) and pads each move so it takes at least the
 * minimum time.
 */
package elmelio.games.board;

import elmelio.games.ActivityTimer;
import elmelio.games.DateTime;
import elmelio.games.TimeSpan;

public class PlayerBrain {

	protected DateTime beginMoveTime = null;
	public int MinMakeMoveTime = 700;
	public int Depth = 4;

	protected void SetBeginTime() {
		this.beginMoveTime = DateTime.Now();
	}

	/**
	 * When SetBeginTime has not been called, the full minimum is slept. Otherwise only the
	 * remainder is slept: for example, 200 ms elapsed against 700 gives a 500 ms sleep.
	 */
	protected void AutoSleep() {
		if (this.beginMoveTime == null) {
			ActivityTimer.SafeSleep(this.MinMakeMoveTime);
		} else {
			TimeSpan span = new TimeSpan(DateTime.Now().getTicks()
					- this.beginMoveTime.getTicks());

			if (span.getTotalMilliseconds() < this.MinMakeMoveTime)
				ActivityTimer.SafeSleep(this.MinMakeMoveTime
						- (int) span.getTotalMilliseconds());
		}
	}

}
