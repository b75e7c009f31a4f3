/*
 * Move rules for a checkers variant where a piece steps one cell orthogonally or jumps two cells
 * over any occupied neighbour, and the jumped piece stays on the board. GetPossibleMoves lists
 * single moves. GetPossibleRoutedMoves turns them into whole-turn routes, expanding each jump into
 * chains through GetPossibleRoutedBeatMoves2. That method applies each jump to the shared board
 * data with MakeSingleMove and restores it with UndoMove. The game result depends only on whether
 * each side has reached its maximum score.
 */
package elmelio.games.jcheckers;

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

public class JChGameRules extends RChGameRules
{
    public JChGameRules(CheckersBoardData data) throws Exception
    {
        super(data);
    }
    
    /**
     * Each call builds a new JChPositionState from the current data, so it sees any move applied
     * by MakeSingleMove and not yet undone.
     */
    public JChPositionState GetPositionState()
    {
        return new JChPositionState(data);
    }

    public int GetPositionValue(FigureColor figureColor, int step)
    {
    	return (new JChPositionState(data)).GetValue(figureColor, step);
    }

    public int GetPositionValue(FigureColor figureColor)
    {
    	return (new JChPositionState(data)).GetValue(figureColor);
    }

    @Override
    public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history)
    {
        // possibleMoves and history play no part here. Both sides at maximum score is a draw,
        // otherwise the side at maximum wins, and with neither the result is Undefined.
        JChPositionState state = new JChPositionState(data);

        return (((JChPlayerState)state.BlacksState).IsMaxScores()) && ((JChPlayerState)state.WhitesState).IsMaxScores() ? BoardGameResult.Draw : (((JChPlayerState)state.BlacksState).IsMaxScores() ? BoardGameResult.BlacksWin : (((JChPlayerState)state.WhitesState).IsMaxScores() ? BoardGameResult.WhitesWin : BoardGameResult.Undefined));
    }

    /**
     * Returns all jumps first, then all single steps, and MakeSingleMove relies on that order. A
     * non-null cellToCheck limits the scan to that one cell. A non-null lastBeatMoveOrientation
     * means a jump chain is being continued: single steps are left out, and the jump straight back
     * against the last jump's direction is excluded.
     */
    public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
    {
    	List<CheckersBoardCell> list = data.CellList;
        if (cellToCheck != null)
        {
            list = new ArrayList<CheckersBoardCell>();
            list.add(cellToCheck);
        }

        List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
        List<CheckerMove> jumpMoves = new ArrayList<CheckerMove>();

        for (CheckersBoardCell fromCell : list)
        {
            Checker fromChecker = fromCell.getChecker();
            if (fromChecker == null || fromChecker.Color != checkerType)
            {
                continue;
            }

            if (lastBeatMoveOrientation == null)
            {
                // A single step goes one cell in each of the four orthogonal directions, onto an
                // empty cell that is on the board.
                BoardPosition toPos = fromCell.Position.Translate(-1, 0);
                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
                {
                    simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }

                toPos = fromCell.Position.Translate(1, 0);
                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
                {
                    simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }

                toPos = fromCell.Position.Translate(0, 1);
                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
                {
                    simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }

                toPos = fromCell.Position.Translate(0, -1);
                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null)
                {
                    simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }
            }

            // A jump needs an empty landing cell two away and a checker of either colour on the
            // cell between.
            if ((lastBeatMoveOrientation == null) || ((lastBeatMoveOrientation != null) && !lastBeatMoveOrientation.IsInverseOrientation(-1, 0)))
            {
                BoardPosition toPos = fromCell.Position.Translate(-2, 0);
                BoardPosition middlePos = fromCell.Position.Translate(-1, 0);

                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null)
                {
                    jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
                }
            }

            if ((lastBeatMoveOrientation == null) || ((lastBeatMoveOrientation != null) && !lastBeatMoveOrientation.IsInverseOrientation(1, 0)))
            {
                BoardPosition toPos = fromCell.Position.Translate(2, 0);
                BoardPosition middlePos = fromCell.Position.Translate(1, 0);

                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null)
                {
                    jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
                }
            }

            if ((lastBeatMoveOrientation == null) || ((lastBeatMoveOrientation != null) && !lastBeatMoveOrientation.IsInverseOrientation(0, 1)))
            {
                BoardPosition toPos = fromCell.Position.Translate(0, 2);
                BoardPosition middlePos = fromCell.Position.Translate(0, 1);

                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null)
                {
                    jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
                }
            }

            if ((lastBeatMoveOrientation == null) || ((lastBeatMoveOrientation != null) && !lastBeatMoveOrientation.IsInverseOrientation(0, -1)))
            {
                BoardPosition toPos = fromCell.Position.Translate(0, -2);
                BoardPosition middlePos = fromCell.Position.Translate(0, -1);

                if (data.IsPositionCorrect(toPos) && data.GetCell(toPos).getChecker() == null && data.GetCell(middlePos).getChecker() != null)
                {
                    jumpMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.BeatMove));
                }
            }
        }

        // Jumps are not made compulsory; single steps are returned alongside them.
        jumpMoves.addAll(simpleMoves);

        return jumpMoves;
    }
    
    public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
    {
    	List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
    	List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);
    	
    	for (CheckerMove move: possibleMoves)
    	{
    		if (move.Type == FigureMoveType.SimpleMove)
    		{
    			CheckerRoutedMove rMove = new CheckerRoutedMove();
    			rMove.Items.add(move);
    			possibleRoutedMoves.add(rMove);
    		}
    		else
    		{
    			// Each jump becomes every chain it can start, including stopping after any jump.
    			// For example, if a jump A to B can go on to C and no further, this adds the
    			// routes [A-B, B-C] and [A-B].
    			List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves2(new CheckerRoutedMove(), move);
    			possibleRoutedMoves.addAll(list);
    		}
    	}
    	
    	return possibleRoutedMoves;
    }

    /**
     * Since jumps capture nothing, a chain could come back to a cell it has left. This reports
     * whether beatMove would land on the starting cell of any earlier step other than the last
     * two, and only once the route has at least three steps. For a route of four steps, indices 1
     * and 0 are checked.
     */
    private boolean HasRecursion(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove)
    {
        if (previousRoutedMove.Items.size() >= 3)
        {
            for (int i = previousRoutedMove.Items.size() - 3; i >= 0; i--)
            {
                if (previousRoutedMove.Items.get(i).FromPos.IsEqual(beatMove.ToPos))
                {
                    return true;
                }
            }
        }
        else
        {
            return false;
        }

        return false;
    }

    /**
     * Expands beatMove into full-length chains only. It applies beatMove, recurses into each
     * continuation, puts beatMove in front of every chain returned, and returns just [beatMove]
     * when there is no continuation. If every continuation is cut off by HasRecursion, beatMove
     * yields no route. When HasRecursion rejects beatMove itself, nothing is applied or undone.
     */
    private List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove) throws Exception
    {
    	List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

        if (!HasRecursion(previousRoutedMove, beatMove))
        {
        	List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
        	
        	if (nextMoves != null)
        	{
        		for (CheckerMove move: nextMoves)
        		{
	        		// The route so far is passed down only for the HasRecursion check; the chains
	        		// returned start at move, and beatMove is put in front of them here.
	        		CheckerRoutedMove tempRoutedMove = new CheckerRoutedMove(previousRoutedMove);
	                tempRoutedMove.Items.add(beatMove);
	
	                List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(tempRoutedMove, move);
	                
	                for (CheckerRoutedMove riMove: innerMoves)
	                {
	                	CheckerRoutedMove rNewMove = new CheckerRoutedMove();
	            		rNewMove.Items.add(beatMove);
	            		rNewMove.Items.addAll(riMove.Items);
	            		
	            		list.add(rNewMove);
	                }
            	}
        	}
        	else
        	{
        		CheckerRoutedMove rNewMove = new CheckerRoutedMove();
        		rNewMove.Items.add(beatMove);
        		list.add(rNewMove);
        	}

            UndoMove(beatMove);
        }

        return list;
    }
    
    /**
     * Works like GetPossibleRoutedBeatMoves, but also lets the chain end after beatMove whenever a
     * continuation exists, so every prefix of a chain becomes a route of its own. The board stays
     * in its state after beatMove throughout the loop; the recursive calls build on it and undo
     * their own steps before returning.
     */
    private List<CheckerRoutedMove> GetPossibleRoutedBeatMoves2(CheckerRoutedMove previousRoutedMove, CheckerMove beatMove) throws Exception
    {
    	List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

        if (!HasRecursion(previousRoutedMove, beatMove))
        {
        	List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
        	
        	if (nextMoves != null)
        	{
        		for (CheckerMove move: nextMoves)
        		{
	        		CheckerRoutedMove tempRoutedMove = new CheckerRoutedMove(previousRoutedMove);
	                tempRoutedMove.Items.add(beatMove);
	
	                List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves2(tempRoutedMove, move);
	                
	                for (CheckerRoutedMove riMove: innerMoves)
	                {
	                	CheckerRoutedMove rNewMove = new CheckerRoutedMove(beatMove);
	            		rNewMove.Items.addAll(riMove.Items);
	            		
	            		list.add(rNewMove);
	                }
            	}
        		
        		// Stopping after this beat is also allowed
        		list.add(new CheckerRoutedMove(beatMove));
        	}
        	else
        	{
        		CheckerRoutedMove rNewMove = new CheckerRoutedMove();
        		rNewMove.Items.add(beatMove);
        		list.add(rNewMove);
        	}

            UndoMove(beatMove);
        }

        return list;
    }
    
    /**
     * Moves the checker from FromPos to ToPos on the shared board and removes no jumped piece. A
     * simple move returns null. A jump returns the further jumps open to the same checker from its
     * landing cell, or null when there are none. It throws on a null move or any other move type.
     */
    @Override
    public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
    {
    	List<CheckerMove> PossibleMoves;
    	
    	if (move == null)
    	{
    		throw new Exception();
    	}

        switch (move.Type)
        {
            case SimpleMove:
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();
                
                PossibleMoves = null;
                break;
            case BeatMove:
                data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
                data.GetCell(move.FromPos).RemoveChecker();

                PossibleMoves = GetPossibleMoves(data.GetCell(move.ToPos).getChecker().Color, data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
                // With a non-null orientation, GetPossibleMoves adds no single steps and lists
                // jumps first, so a SimpleMove at index 0 would mean no jump was found.
                if ((PossibleMoves.size() == 0) || ((PossibleMoves.size() > 0) && (PossibleMoves.get(0).Type == FigureMoveType.SimpleMove)))
                {
                    PossibleMoves = null;
                }
                break;
            default:
                throw new Exception();
        }
        
        return PossibleMoves;
    }

    /**
     * Moves the checker back from ToPos to FromPos. Since no move captures anything, this fully
     * reverses either move type. Calls must come in the reverse order of MakeSingleMove, so that
     * ToPos still holds the moved checker.
     */
    protected void UndoMove(CheckerMove move) throws Exception
    {
        if (move == null)
        {
        	throw new Exception();
        }

        data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
        data.GetCell(move.ToPos).RemoveChecker();
    }
}
