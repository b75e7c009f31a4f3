/*
 * Extends Date so that its epoch milliseconds can be read as ticks; Now wraps the current time.
 */
package elmelio.games;

import java.util.Date;

public class DateTime extends Date
{
	private static final long serialVersionUID = -5484704257460600077L;
	
	public long getTicks()
	{
		return getTime();
	}
	
	public DateTime(final long ticksInMiliseconds)
	{
		super(ticksInMiliseconds);
	}
	
	public static DateTime Now()
	{
		return new DateTime(new Date().getTime());
	}
}
