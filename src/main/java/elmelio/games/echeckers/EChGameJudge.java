/*
 * Builds a judge on the shared checkers judge, then swaps in EChGameRules so that the forceBeats
 * flag decides whether captures are compulsory.
 */
package elmelio.games.echeckers;

import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class EChGameJudge extends CheckersGameJudge
{	
	public EChGameJudge(ClassicCheckersBoardData data, CheckersPlayer whitePlayer, CheckersPlayer blackPlayer, boolean forceBeats)
  throws Exception
	{
		super(data, whitePlayer, blackPlayer);
		// Assigned after super, so it overrides any Rules the parent constructor set up.
		Rules = new EChGameRules(data, forceBeats);
	}
}
