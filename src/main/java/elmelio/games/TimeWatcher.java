/*
 * Measures elapsed wall-clock time with pause support. Suspend freezes the current duration, and
 * Resume restarts the watch backdated by that duration so timing continues from where it stopped.
 */
package elmelio.games;

public class TimeWatcher
{
	private DateTime startTime;
	private TimeSpan suspendDuration;
	private boolean isSuspended;
	
	/**
	 * Before Start, startTime is the epoch, so the duration counts from 1970.
	 */
	public TimeSpan getDuration()
	{
		return isSuspended ? suspendDuration :
			new TimeSpan(DateTime.Now().getTicks() - startTime.getTicks());
	}
	
	public TimeWatcher()
	{
		startTime = new DateTime(0);
		suspendDuration = new TimeSpan(0);
		isSuspended = false;
	}
	
	public TimeWatcher Start()
	{
		return Start(0);
	}
	
	public TimeWatcher Start(final long initialDuration)
	{
		isSuspended = false;
		suspendDuration = new TimeSpan(0);
		// Backdating the start by initialDuration makes getDuration begin at that value instead of
		// zero.
		startTime = new DateTime(DateTime.Now().getTicks() - initialDuration);
		
		return this;
	}
	
	public void Suspend()
	{
		if (!isSuspended)
		{
			suspendDuration = getDuration();
			isSuspended = true;
		}
	}
	
	public void Resume()
	{
		if (isSuspended)
		{
			Start(suspendDuration.Ticks);
			isSuspended = false;
		}
	}
}
