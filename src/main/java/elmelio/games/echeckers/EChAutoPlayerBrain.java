package elmelio.games.echeckers;

import elmelio.games.checkers.CheckersAI;
import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class EChAutoPlayerBrain extends RChAutoPlayerBrain
{	
	public EChAutoPlayerBrain(int maxDepth)
	{
		super(maxDepth);
		// Assigned after super so this brain's AI is a CheckersAI built on this instance.
		AI = new CheckersAI(this);
	}
}
