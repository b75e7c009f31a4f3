package elmelio.games.icheckers;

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

/**
 * Checkers rules with mandatory capture, longest-chain capture and draw detection on top of
 * RChGameRules.
 */
public class IChGameRules extends RChGameRules
{
	public IChGameRules(CheckersBoardData data) throws Exception
	{
		super(data);
	}
	
	/**
	 * Evaluates value of the position from point of side's view.
	 * The greater result value the side got.
	 * 
	 * @param checkerType Side to evaluate position.
	 * @return Position value.
	 */
	public int GetPositionValue(FigureColor checkerType)
	{
		// A fresh state is computed from the current board on each call.
		return new IChPositionState(this.data).GetValue(checkerType);
	}
	
	/**
	 * Undos move made before.
	 * 
	 * @param move Move to be undoed.
	 * @throws Exception 
	 */
	protected void UndoMove(CheckerMove move) throws Exception 
	{
		if(move == null)
			throw new Exception("Argument exception");
		
		// Keeps the counter in step with IncMovesCounter in MakeSingleMove.
		DecMovesCounter();
		
		// put checker to it's place
        this.data.GetCell(move.FromPos).setChecker(this.data.GetCell(move.ToPos).getChecker());
        
        // remove checker from the cell it moved to
        this.data.GetCell(move.ToPos).RemoveChecker();
        
        // if checker was upgraded - downgrade it
        if (move.WasUpgraded)
        {
        	this.data.GetCell(move.FromPos).DowngradeChecker();
        }
        
        // if it was beat move - return beaten checker
        if (move.Type == FigureMoveType.BeatMove)
        {
        	this.data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
        }
	}
	
    /**
     * Checks game's results.
     * 
     * @param possibleMoves List of possible moves.
     * @param checkerType Side to check result for.
     * @return Game results.
     */
    public BoardGameResult CheckGameResult(List<CheckerMove> possibleMoves, FigureColor checkerType, CheckersGameHistory history) 
    {
        BoardGameResult result = BoardGameResult.Undefined;

        // check for result
        if (possibleMoves.size() == 0)
        {
            if (checkerType == FigureColor.BLACK)
                return BoardGameResult.WhitesWin;
            else if (checkerType == FigureColor.WHITE)
                return BoardGameResult.BlacksWin;
        }

        // ничьи
        if (possibleMoves.get(0).Type == FigureMoveType.BeatMove)  // если можно бить шашку - ничьи нет
        	return BoardGameResult.Undefined;

        if (history != null && 
    		history.Moves.size() > 141)  // если число ходов превышает 70-ть - ничья
            return BoardGameResult.Draw;

        IChPositionState state = new IChPositionState(this.data);
        if (state.BlacksState.TotalCheckers == state.BlacksState.TotalQueens &&  // с обеих сторон только дамы
        	state.WhitesState.TotalCheckers == state.WhitesState.TotalQueens)
        {
        	if (state.WhitesState.TotalQueens <= 3 && // при условии что каждой стороне доступно не более 3 дам
        		state.BlacksState.TotalQueens <= 3)   // и каждая из сторон имеет не более 2 дам разницы
        	{
        		// Only-queens endings with at most three queens a side and a gap of at most two
        		// are drawn. For example, 3 queens against 1 gives a gap of 2, so it is a draw.
        		if (java.lang.Math.abs(state.WhitesState.TotalQueens - state.BlacksState.TotalQueens) < 3)
        			return BoardGameResult.Draw;
        	}
        }
        
        return result;
    }
	
	/**
	 * Makes single move (beat or simple move) and returns possible next beat moves.
	 * 
	 * @param move Move to make.
	 * @param getNextMoves whether to get next possible beat moves after a beat move
	 * @return List of next possible moves.
	 * @throws Exception 
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception
	{
		if (move == null)
			throw new Exception();
		
		IncMovesCounter();
		
		List<CheckerMove> nextMoves = null;
        // check move type
        switch (move.Type)
        {
            case SimpleMove:
            	// move the checker
            	this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
            	this.data.GetCell(move.FromPos).RemoveChecker();
                // if the checker was upgraded - upgrade it
            	if (move.WasUpgraded)
            	{
            		// Promotion is applied after the move, so it affects the piece at the
            		// destination.
            		this.data.GetCell(move.ToPos).UpgradeChecker();
            	}
                break;
            case BeatMove:
                // move the checker
            	this.data.GetCell(move.ToPos).setChecker(this.data.GetCell(move.FromPos).getChecker());
            	this.data.GetCell(move.FromPos).RemoveChecker();
            	// remove the beaten checker
            	this.data.GetCell(move.BeatPos).RemoveChecker();
                // if the checker was upgraded - upgrade it
            	if (move.WasUpgraded)
            	{
            		this.data.GetCell(move.ToPos).UpgradeChecker();
            	}
            	if (getNextMoves)  // get next possible moves
            	{
            		// Continuations are sought only from the landing cell and in the piece's own
            		// color. This move's orientation is passed so a queen does not turn back along
            		// the line it just used.
            		nextMoves = this.GetPossibleMoves(this.data.GetCell(move.ToPos).getChecker().Color, this.data.GetCell(move.ToPos), new CheckerMoveOrientation(move));
            		// if no beat moves are available - our checkers turn is finished
            		if (nextMoves != null && 
            			(nextMoves.size() == 0 || (nextMoves.size() > 0 && nextMoves.get(0).Type == FigureMoveType.SimpleMove)))
	            		nextMoves = null;
            	}
                break;
            default:
                throw new Exception();
        }
        
        return nextMoves;
	}
	
	/**
	 * Makes single move (beat or simple move) and returns possible next beat moves.
	 * 
	 * @param move Move to make.
	 * @return List of next possible moves.
	 * @throws Exception 
	 */
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception
	{
		// Always looks for further captures after a capture.
		return MakeSingleMove(move, true);
	}
	
    /**
     * Gets player's possible moves list.
     * 
     * @param checkerType Player to get moves for.
     * @return List of all possible moves of player.
     * @throws Exception 
     */
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(FigureColor checkerType) throws Exception
	{
		// Whole board, no chain in progress, full route expansion.
		return GetPossibleRoutedMovesInternal(checkerType, null, null, false);
	}
	
	/**
	 * Builds full routes. Simple moves become one-step routes. Captures are expanded into every
	 * chain, and only the longest chains are kept.
	 */
	private List<CheckerRoutedMove> GetPossibleRoutedMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation, boolean singleResultOptimization) throws Exception 
	{
        List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();

        // first get list of all possible moves for checker type
        List<CheckerMove> possibleMoves = GetPossibleMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation);
        // check if moves list was generated with "single result" optimization
        // a lone capture that promotes is expanded below, which keeps a man capturing on as a man
        if (singleResultOptimization &&
            possibleMoves.size() == 1 && !(possibleMoves.get(0).Type == FigureMoveType.BeatMove && possibleMoves.get(0).WasUpgraded))
        {
            CheckerRoutedMove rMove = new CheckerRoutedMove(possibleMoves.get(0));
            possibleRoutedMoves.add(rMove);
        }
        else // get routed moves
        {
            for (CheckerMove move : possibleMoves)
            {
                if (move.Type == FigureMoveType.SimpleMove)  // if move is simple move - we can add it to our moves list
                {
                    CheckerRoutedMove rMove = new CheckerRoutedMove(move);
                    possibleRoutedMoves.add(rMove);
                }
                else  // if move is beat move - go deeper to find next moves
                {
                    List<CheckerRoutedMove> routedMoves = GetPossibleRoutedBeatMovesInternal(move);
                    // add all new found routed move to our results
                    possibleRoutedMoves.addAll(routedMoves);
                }
            }

            // for beats - filter longest routed moves
            if (possibleRoutedMoves.size() > 0 && possibleRoutedMoves.get(0).Items.get(0).Type == FigureMoveType.BeatMove)
            	FilterLongesRoutedMoves(possibleRoutedMoves);
        }
        
        return possibleRoutedMoves;
	}
	
    /**
     * Filters out all routed moves that aren't the longest ones.
     * 
     * @param movesToFilter List of moves to filter out.
     */
    private void FilterLongesRoutedMoves(List<CheckerRoutedMove> movesToFilter)
    {
        // get the longest routed move items count
        int maxBeatCount = 0;
        for (CheckerRoutedMove m : movesToFilter)
            maxBeatCount = java.lang.Math.max(maxBeatCount, m.Items.size());
        
        // filter out all moves that aren't the longest
        for(int i=0; i<movesToFilter.size();)
        {
        	CheckerRoutedMove m = movesToFilter.get(i);

            if (m.Items.size() != maxBeatCount)
            	movesToFilter.remove(i);
            else
            	i++;
        }
    }
	
    /**
     * Gets list of possible routed beat moves.
     * @param beatMove Move of checker to beat opponent's checker.
     * @return List of all possible routed moves.
     * @throws Exception 
     */
    private List<CheckerRoutedMove> GetPossibleRoutedBeatMovesInternal(CheckerMove beatMove) throws Exception 
    {
    	// Recursively expands a capture into all chains. Each route starts with beatMove followed
    	// by one continuation route. With no continuation the route holds beatMove alone.
    	List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();

        // first try the beat move without upgrading the checker
        // to get all alternative routs
        List<CheckerMove> nextMoves;
        if (beatMove.WasUpgraded)
        {
        	// Try the capture without promotion first, so a piece that can keep capturing goes on
        	// as a plain checker. The flag is restored only if no continuation was found. The same
        	// beatMove object is stored in every route built below.
        	beatMove.WasUpgraded = false;

        	// get moves for not upgraded checker
        	nextMoves = MakeSingleMove(beatMove);

        	// if no moves where found for not upgraded checker - restore the upgrade
        	// of the beat move
            if (nextMoves == null ||
                nextMoves.size() == 0)
            {
            	beatMove.WasUpgraded = true;
            }
        }
        else
        {
        	nextMoves = MakeSingleMove(beatMove);
        }
        
        // if there are next moves - find out all possible routed moves then merge beat move
        // with them, otherwise only beat move
        if (nextMoves != null)
        {
            // for every possible next routed move for each next move - merge current beat move with them
            for (CheckerMove move : nextMoves)
            {
            	List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMovesInternal(move);
            	
                for (CheckerRoutedMove riMove : innerMoves)
                {
                    // merge current beat move with next move
                	CheckerRoutedMove rNewMove = new CheckerRoutedMove();
                    rNewMove.Items.add(beatMove);
                    rNewMove.Items.addAll(riMove.Items);
                    // add merged routed move to our results
                    list.add(rNewMove);
                }
            }
        }
        else  // otherwise if nextMoves is null we just have to add current beat move
        {
        	CheckerRoutedMove rNewMove = new CheckerRoutedMove();
            rNewMove.Items.add(beatMove);
            list.add(rNewMove);
        }
        
        // Put the board back before returning, so each recursion level leaves the position as it
        // found it.
        UndoMove(beatMove);

        return list;
    }
    
    /**
     * Gets player's possible moves list.
     * 
     * @param checkerType Player to get moves for.
     * @param lastBeatMoveOrientation Last beat move orientation.
     * @return List of all possible moves of player.
     */
    public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
    {
    	List<CheckerRoutedMove> list = null;
		try 
		{ 
			list = GetPossibleRoutedMovesInternal(checkerType, cellToCheck, lastBeatMoveOrientation, true); 
		}
		catch (Exception e) { }
		
		List<CheckerMove> resultList = new ArrayList<CheckerMove>();
		// Keeps only distinct first steps of the routes, compared with equals through contains.
		for(CheckerRoutedMove m:list)
			if (!resultList.contains(m.Items.get(0)))
				resultList.add(m.Items.get(0));
		
		return resultList;
    }
    
	private List<CheckerMove> GetPossibleMovesInternal(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation)
	{
        // create list to return when done with the process
        List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
        List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();

        // get cells to check
        List<CheckersBoardCell> list = this.data.CellList;
        // When continuing a chain, only the capturing piece is examined.
        if (cellToCheck != null)
        {
        	list = new ArrayList<CheckersBoardCell>();
        	list.add(cellToCheck);
        }

        // now go through every cell to check moves available from this position
        for (CheckersBoardCell fromCell : list)
        {
        	Checker fromChecker = fromCell.getChecker();
        	if (fromChecker == null ||
        		fromChecker.Color != checkerType)
        		continue;

            if (!fromChecker.IsQueen)
            {
                // Orientation value is the row step, so a plain checker's simple moves go forward
                // only.
                int direction = fromChecker.CheckerOrientation.value();

                // get beat moves
                beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell, checkerType, lastBeatMoveOrientation));

                // beatMoves gathers captures from all cells, so once any earlier cell has a
                // capture, no simple moves are collected for later cells. A non-null orientation
                // means a capture chain is being continued, so only captures count.
                if (beatMoves.size() == 0 &&
                	lastBeatMoveOrientation == null)
                {
                    // check whether moving left works
                	BoardPosition toPos = fromCell.Position.Translate(-1, direction);
                    if (this.data.IsPositionCorrect(toPos) &&
                    	this.data.GetCell(toPos).getChecker() == null)
                        simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                    // check whether moving right works
                    toPos = fromCell.Position.Translate(1, direction);
                    if (this.data.IsPositionCorrect(toPos) &&
                    	this.data.GetCell(toPos).getChecker() == null)
                        simpleMoves.add(new CheckerMove(this.data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
                }
            }
            else
            {
                // перечисляем все возможные варианты перемещений дамы по диагоналям,
                // кроме направления, обратного последнему бою
            	if (lastBeatMoveOrientation == null || 
            		!lastBeatMoveOrientation.IsInverseOrientation(-1, 1))
            		beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, 1));
            	if (lastBeatMoveOrientation == null || 
            		!lastBeatMoveOrientation.IsInverseOrientation(-1, -1))
            		beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, -1));
            	if (lastBeatMoveOrientation == null || 
            		!lastBeatMoveOrientation.IsInverseOrientation(1, 1))
            		beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, 1));
            	if (lastBeatMoveOrientation == null || 
	        		!lastBeatMoveOrientation.IsInverseOrientation(1, -1))
	                beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, -1));

                // if beat is possible - game rules say that we must
                // beat otherwise we cannot make other moves
                // so if we get possible beat moves here
                // we just ignore other moves
                if (beatMoves.size() == 0 &&
                	lastBeatMoveOrientation == null)
                {
                	simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, -1));
                	simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 1));
                	simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, -1));
                	simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 1));
                }
            }
        }

        // in any case for draughts - if we have beat moves - take it
        if (beatMoves.size() > 0)
        	return beatMoves;  // return beat moves
        else
        	return simpleMoves;  // otherwise return simple moves

	}
}
