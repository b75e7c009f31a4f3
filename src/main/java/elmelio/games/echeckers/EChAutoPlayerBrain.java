/*
 * Reuses the RChAutoPlayerBrain search unchanged and only forwards the depth limit.
 */
package elmelio.games.echeckers;

import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class EChAutoPlayerBrain extends RChAutoPlayerBrain
{	
	public EChAutoPlayerBrain(int maxDepth)
	{
		super(maxDepth);
	}
}
