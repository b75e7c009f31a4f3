/*
 * Move rules for a checkers variant. Plain checkers step and capture only along their own
 * orientation, while queens step one cell in any diagonal and jump one adjacent piece forward or
 * backward. GetPossibleMoves collects single steps for a side or for one cell.
 * GetPossibleRoutedMoves turns each capture into complete chains through the inherited
 * GetPossibleRoutedBeatMoves. MakeSingleMove edits the shared board data in place and returns the
 * further captures available from the landing cell. CheckGameResult declares a loss when the side
 * to move has no moves, and after 150 recorded moves it decides the game by piece counts.
 */
package elmelio.games.echeckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureMoveType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerMoveOrientation;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.checkers.CheckersGameHistory;
import elmelio.games.rcheckers.RChGameRules;

public class EChGameRules extends RChGameRules
{
	/**
	 * When true, captures are compulsory, and no simple move is offered while any capture exists
	 * for the side.
	 */
	boolean ForceBeats;
	
	public EChGameRules(CheckersBoardData data, boolean forceBeats) throws Exception
	{
		super(data);
		ForceBeats = forceBeats;
	}
	
	@Override
	public int GetPositionValue(FigureColor checkerType)
	{
		// A fresh state object is built from the current board on every call, so the value always
		// reflects the latest position.
		EChPositionState state = new EChPositionState(this.data);
		return state.GetValue(checkerType);
	}
	
	@Override
	public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
	{
		// A side with no legal moves loses, whichever colour it is.
		if (possibleMoves.size() == 0)
		{
			if (checkerType == FigureColor.BLACK) return BoardGameResult.WhitesWin;
			if (checkerType == FigureColor.WHITE) return BoardGameResult.BlacksWin;
		}
		
		// Returned as is when neither rule below settles the game.
		BoardGameResult result = BoardGameResult.Undefined;
		
		// With history null, only the no-moves rule can end the game. Otherwise, once more than
		// 150 moves are recorded, the game ends by material. For example, 6 checkers each with 2
		// black queens against 1 white queen gives BlacksWin.
		if (history != null && history.Moves.size() > 150)
		{
			EChPositionState state = new EChPositionState(this.data);
			
			//after a long game the side with more checkers wins, queens decide on equal checkers, otherwise draw
			if (state.BlacksState.TotalCheckers > state.WhitesState.TotalCheckers ||
					(state.BlacksState.TotalCheckers == state.WhitesState.TotalCheckers && state.BlacksState.TotalQueens > state.WhitesState.TotalQueens))
				result = BoardGameResult.BlacksWin;
			else if (state.BlacksState.TotalCheckers == state.WhitesState.TotalCheckers && state.BlacksState.TotalQueens == state.WhitesState.TotalQueens)
				result = BoardGameResult.Draw;
			else
				result = BoardGameResult.WhitesWin;
		}
		return result;
	}
	
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
	{
		// A null move is rejected, as is any type other than simple or beat at the default branch.
		if (move == null) throw new Exception();
		
		List<CheckerMove> nextMoves = null;		
		switch (move.Type)
		{
			case SimpleMove:
				// The checker is copied to the target before the source is cleared, because
				// removing it first would lose the piece.
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				if (move.WasUpgraded) data.GetCell(move.ToPos).UpgradeChecker();
				break;
			case BeatMove:
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				data.GetCell(move.BeatPos).RemoveChecker();
				if (move.WasUpgraded) data.GetCell(move.ToPos).UpgradeChecker();
				
				if (getNextMoves)
				{
					// A capture that promotes ends the chain, so nextMoves stays null.
					if (move.WasUpgraded) break;
					// Only the landing cell is scanned, so the result lists the captures that
					// would continue this chain.
					nextMoves = GetPossibleMoves(
							data.GetCell(move.ToPos).getChecker().Color,
							data.GetCell(move.ToPos),
							new CheckerMoveOrientation(move));
					
					// GetPossibleMoves puts beat moves ahead of simple ones. A simple move in
					// first place therefore means no capture continues, and the chain ends with
					// null.
					if (nextMoves.size() == 0 || (nextMoves.size() > 0 && nextMoves.get(0).Type == FigureMoveType.SimpleMove))
						nextMoves = null;
				}
				break;
			default:
				throw new Exception();
		}
		
		return nextMoves;
	}
	
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		List<CheckerRoutedMove> moves = new ArrayList<>();
		
		// Simple moves become one-step routes. Each capture can expand into several routes, one
		// for every way its chain can go on.
		List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);
		
		for (CheckerMove choice : possibleMoves)
		{
			if (choice.Type == FigureMoveType.SimpleMove)
			{
				CheckerRoutedMove rMove = new CheckerRoutedMove(choice);
				moves.add(rMove);
			}
			else
			{
				List<CheckerRoutedMove> rChoices = GetPossibleRoutedBeatMoves(choice, true);
				moves.addAll(rChoices);
			}
		}
		
		return moves;
	}
	
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
	{
		// By default every board cell is scanned. A given cellToCheck narrows the scan to that
		// single cell.
		List<CheckersBoardCell> list = this.data.CellList;
		
		if (cellToCheck != null)
		{
			list = new ArrayList<>();
			list.add(cellToCheck);
		}
		
		List<CheckerMove> simpleMoves = new ArrayList<>();
		List<CheckerMove> beatMoves = new ArrayList<>();
		
		for (CheckersBoardCell fromCell : list)
		{
			Checker fromChecker = fromCell.getChecker();
			
			if (fromChecker == null) continue;
			if (fromChecker.Color != checkerType) continue;
			
			if (!fromChecker.IsQueen)
			{
				// The orientation value serves as the vertical step, so a plain checker moves to
				// (x±1, y+direction) only.
				int direction = fromChecker.CheckerOrientation.value();
				
				beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, direction));
				
				// beatMoves holds captures from all cells scanned so far, so once any capture
				// exists, this cell's simple moves are skipped. Simple moves gathered earlier are
				// dropped at the final selection.
				if (this.ForceBeats && beatMoves.size() != 0) continue;
				
				BoardPosition toPos = fromCell.Position.Translate(-1, direction);
				// The position is checked before GetCell so that edge cells produce no
				// out-of-board targets.
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
								
				toPos = fromCell.Position.Translate(1, direction);
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
			}
			else
			{
				//try to find beat moves
				beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, 1));
				
				beatMoves.addAll(GetPossibleECheckerBeatMoves(fromCell, checkerType, -1));
				
				if (this.ForceBeats && beatMoves.size() != 0) continue;
				
				//find simple moves
				BoardPosition toPos = fromCell.Position.Translate(-1, -1);
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
								
				toPos = fromCell.Position.Translate(-1, 1);
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
				
				toPos = fromCell.Position.Translate(1, -1);
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
				
				toPos = fromCell.Position.Translate(1, 1);
				if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
					simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
			}
		}
		
		List<CheckerMove> moves;
		
		// Without compulsory capture, both kinds are returned with captures first.
		// MakeSingleMove's first-entry test relies on this order.
		if (!this.ForceBeats)
		{
			moves = new ArrayList<>(beatMoves);
			moves.addAll(simpleMoves);
		}
		else if (beatMoves.size() > 0) moves = beatMoves;
		else moves = simpleMoves;
		
		return moves;
	}
	
	/**
	 * Builds the two diagonal jumps in one vertical direction. For example, from (3,4) with
	 * direction 1, it jumps over (2,5) to (1,6) and over (4,5) to (5,6). Each candidate is kept
	 * only when the inherited CheckPossibleCheckerBeatMove returns a non-null move.
	 */
	protected List<CheckerMove> GetPossibleECheckerBeatMoves(CheckersBoardCell fromCell, FigureColor checkerType, int direction)
	{
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition toPos, beatPos;
		
		toPos = fromCell.Position.Translate(-2, direction + direction);
		beatPos = fromCell.Position.Translate(-1, direction);
		
		CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
		if (move != null) beatMoves.add(move);
		
		toPos = fromCell.Position.Translate(2, direction + direction);
		beatPos = fromCell.Position.Translate(1, direction);
		
		move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
		if (move != null) beatMoves.add(move);
		
		return beatMoves;
	}
}
