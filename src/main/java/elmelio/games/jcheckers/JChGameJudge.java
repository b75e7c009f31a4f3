/*
 * A game judge for this variant that adds one rule on its own: when a turn may be skipped.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.CheckersGameJudge;
import elmelio.games.checkers.CheckersPlayer;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class JChGameJudge extends CheckersGameJudge 
{
    public JChGameJudge(ClassicCheckersBoardData data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) throws Exception
    {
        super(data, firstPlayer, secondPlayer);
        
        // The base constructor sets no rules; this judge plays by JChGameRules.
        Rules = new JChGameRules(data);
    }

    /**
     * Skipping is allowed only in a started game, on checkerType's own turn, and when the last
     * recorded move was that same colour's jump, so a player can stop a jump chain partway.
     */
    public boolean CanSkipMove(FigureColor checkerType)
    {
        return Status != BoardGameStatus.Started ? false : TurnCheckerType != checkerType ? false : History.Moves.size() > 0 && History.Moves.get(History.Moves.size() - 1).Color == TurnCheckerType && History.Moves.get(History.Moves.size() - 1).Type == FigureMoveType.BeatMove;
    }
}
