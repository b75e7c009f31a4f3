/*
 * Builds a JChPlayerState score for each colour from one board. It reports the end game once
 * either side's total reaches JChPlayerState.MaxScores.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPositionState;

public class JChPositionState extends RChPositionState {

    public JChPositionState(CheckersBoardData boardData) {
        WhitesState = new JChPlayerState(boardData, FigureColor.WHITE);
        BlacksState = new JChPlayerState(boardData, FigureColor.BLACK);
    }

    /**
     * The casts depend on the constructor having stored JChPlayerState instances in both fields.
     */
    public boolean IsEndGame(){
        return ((JChPlayerState)WhitesState).IsMaxScores() || ((JChPlayerState)BlacksState).IsMaxScores();
    }
}
