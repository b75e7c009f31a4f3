/*
 * Declares the rule engine a game judge relies on: generating legal steps and routes, applying and
 * undoing them, scoring positions and deciding the result. The two overloads that take an extra
 * argument forward to the abstract versions and ignore that argument.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;

/**
 * CheckersGameRules class for the Russian Checkers game.
 */
public abstract class CheckersGameRules {

	public CheckersBoardData data;
	
	public abstract List<CheckerMove> GetPossibleMoves(FigureColor checkerType, 
			CheckersBoardCell onlyForCell, CheckerMoveOrientation moveOrientation);
	public abstract List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) 
					throws Exception;
	/**
	 * CheckersGameJudge treats a null result as the end of the turn and a non-null list as the
	 * steps that must continue it.
	 */
	public abstract List<CheckerMove> MakeSingleMove(CheckerMove move) 
					throws Exception;
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean performJustInCache) 
					throws Exception { return MakeSingleMove(move); }

	public abstract void UndoRoutedMove(CheckerRoutedMove move) throws Exception;
	
	protected abstract CheckerMove FindMoveByPositions(List<CheckerMove> moves,
				BoardPosition fromPos, BoardPosition toPos) throws Exception;
	
	public abstract void MakeRoutedMove(CheckerRoutedMove move) throws Exception;

	public abstract int GetPositionValue(FigureColor checkerType);
	
	public int GetPositionValue(FigureColor checkerType, int possibleMovesCount) {
		return GetPositionValue(checkerType);
	}
	
	public abstract BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves,
			FigureColor currentPlayerCheckerType,
			CheckersGameHistory history);
	
	/**
	 * Returns false unless a subclass overrides it.
	 */
	public boolean IsPositionValueEndGame(int positionValue) {
		return false;
	}
	
	public boolean IsCheckerWinner(List<CheckerMove> possibleMoves, 
			FigureColor currentPlayerCheckerType, CheckersGameHistory history) {
		BoardGameResult result = CheckGameResult(possibleMoves, currentPlayerCheckerType, history);
		
		// && binds tighter than ||, so this is true only when the result names the current color,
		// e.g. BLACK with BlacksWin; a Draw or the other side's win gives false.
		if (currentPlayerCheckerType == FigureColor.BLACK &&
				result == BoardGameResult.BlacksWin ||
				currentPlayerCheckerType == FigureColor.WHITE &&
				result == BoardGameResult.WhitesWin) {
			return true;
		} else
			return false;
	}
}
