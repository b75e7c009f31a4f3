/*
 * Holds a duration as whole milliseconds and splits it into minute, second and millisecond fields
 * for display.
 */
package elmelio.games;

public class TimeSpan
{
	public long Ticks = 0;
	
	public TimeSpan(final long ticksInMilliseconds)
	{
		Ticks = ticksInMilliseconds;
	}
	
	public long getTotalMilliseconds()
	{
		return Ticks;
	}
	
	public int getMilliseconds()
	{
		return (int) (Ticks % 1000);
	}
	
	public int getSeconds()
	{
		return (int) ((Ticks / 1000) % 60);
	}
	
	public int getMinutes()
	{
		// Minutes wrap at 60 and hours are dropped: 3,723,456 ms gives 62 % 60 = 2 minutes, 3
		// seconds and 456 ms.
		return (int) ((Ticks / (1000 * 60)) % 60);
	}
	
	@Override
	public String toString()
	{
		return String.format("%02d:%02d", getMinutes(), getSeconds());
	}
	
	public String toLongString()
	{
		// The millisecond field can need three digits, so the example above prints "02:03:456".
		return String.format("%02d:%02d:%02d", getMinutes(), getSeconds(), getMilliseconds());
	}
}
