package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.BoardGameJudge;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardGameStatus;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.IBoardGameEndDelegate;

/**
 * CheckersGameJudge class for the Russian Checkers game.
 */
public class CheckersGameJudge extends BoardGameJudge {

	public IBoardGameEndDelegate OnGameEnd = null;
	public IMovePerformedDelegate OnMovePerformed = null;
	public IMoveUndoneDelegate OnMoveUndone = null;
	public IDrawEstimateDelegate OnDrawEstimate = null;
	public IMoveSkippedDelegate OnMoveSkipped = null;
	
	public CheckersGameRules Rules = null;
	public List<CheckerMove> PossibleMoves = null;
	public CheckersGameHistory History = null;
	public CheckersBoardData data;
	
	/**
	 * Binds both players to this judge and board. Rules is not set here and must be assigned
	 * before BeginGame.
	 */
	public CheckersGameJudge(CheckersBoardData _data, CheckersPlayer firstPlayer, CheckersPlayer secondPlayer) {
		super(firstPlayer, secondPlayer);
		
		data = _data;
		
		this.FirstPlayer = firstPlayer;
		firstPlayer.data = data;
		firstPlayer.judge = this;
		this.SecondPlayer = secondPlayer;
		secondPlayer.data = data;
		secondPlayer.judge = this;
	}
	
	protected void SaveData() {
		SaveData(false);
	}
	
	/**
	 * By default records the opponent of TurnCheckerType as the side to move; with the flag,
	 * TurnCheckerType itself, as at game start.
	 */
	protected void SaveData(boolean dataBeforeFirstSkippedMove) {
		synchronized (this) {
			this.lastSavedData = new SavedData();
			
			this.lastSavedData.Data = this.data.SaveToString();
			
			if (dataBeforeFirstSkippedMove)
				this.lastSavedData.WhoBeginGame = this.TurnCheckerType;
			else
				this.lastSavedData.WhoBeginGame = this.TurnCheckerType.getOpponentColor();
			
			this.lastSavedData.FirstPlayerCheckerType = this.FirstPlayer.MyFigureColor;
		}
	}

	@Override
	public void BeginGame(FigureColor firstPlayerCheckersType, boolean gameBeginFirstPlayer, 
						long initialDuration) {
		super.BeginGame(firstPlayerCheckersType, gameBeginFirstPlayer, initialDuration);

		History = new CheckersGameHistory();
		// The move list must exist before the first snapshot and before the first player is
		// notified.
		PossibleMoves = Rules.GetPossibleMoves(TurnCheckerType, null, null);
		this.SaveData(true);
		
		CurrentPlayer.NotifyAboutYourTurn();
	}

    public void BeginGame(FigureColor firstPlayerCheckersType) {
		this.BeginGame(firstPlayerCheckersType, firstPlayerCheckersType == FigureColor.WHITE, 0);
    }

    // Ends the current game and prevents any moves to be made,
	// until a new game begins
	public void TerminateGame() {
		Status = BoardGameStatus.Ended;
		// Clearing these handlers stops end, move and undo notices; OnDrawEstimate and
		// OnMoveSkipped stay set.
		OnGameEnd = null;
		OnMovePerformed = null;
		OnMoveUndone = null;
	}
	
    // Checks the current state of the game.
	// It also sets the value to Status and Result
	// fields and triggers the OnGameEnd event
	// in case the game is over.
	private BoardGameStatus CheckGameStatus() {
		this.Result = Rules.CheckGameResult(PossibleMoves, TurnCheckerType, History);
	
		if (Result == BoardGameResult.Draw || 
				Result == BoardGameResult.BlacksWin ||
				Result == BoardGameResult.WhitesWin) {
			
			if (OnGameEnd != null)
				OnGameEnd.OnBoardGameEnd(Result);
			// Status changes only on a final result; otherwise it is returned unchanged.
			Status = BoardGameStatus.Ended;
		}
		
		return Status;
	}
	
	/**
	 * Returns false with no changes when CanSkipMove refuses. The snapshot is taken before
	 * ChangeTurn, so it names the next player as the side to move.
	 */
	public boolean SkipMove(FigureColor currentPlayerType) {
		if (!this.CanSkipMove(currentPlayerType))
			return false;
		
		this.SaveData();
		this.ChangeTurn();
		this.PossibleMoves = Rules.GetPossibleMoves(TurnCheckerType, null, null);
		if (this.OnMoveSkipped != null)
			this.OnMoveSkipped.OnMoveSkipped(this.getOpponentOfCurrentPlayer());
			
		if (this.CheckGameStatus() != BoardGameStatus.Ended) {
			this.CurrentPlayer.NotifyAboutYourTurn();
		}
		
		return true;
	}
	
    // Performs a checkers' move.
    public boolean PerformMove(BoardPosition from, BoardPosition to) throws Exception {
    	if (Status == BoardGameStatus.Started) {
    		
    		// Only moves in PossibleMoves are accepted; any other pair returns false and leaves
    		// the board as it is.
    		CheckerMove move = this.Rules.FindMoveByPositions(this.PossibleMoves, from, to);
    	
    		if (move != null) {
    			// A null result ends the turn; a list holds the moves the same player may continue
    			// with.
    			PossibleMoves = Rules.MakeSingleMove(move);	
    			History.AddMove(move);
    			// The snapshot is taken after the move is applied and added to History.
    			this.SaveData();
    			
    			if (PossibleMoves == null) {
    				// The turn is ended.
    				
    				ChangeTurn();
    				PossibleMoves = Rules.GetPossibleMoves(TurnCheckerType, null, null);
    				if (OnMovePerformed != null)
    					OnMovePerformed.OnMovePerformed(move, History, getOpponentOfCurrentPlayer());
    				if (this.CheckGameStatus() != BoardGameStatus.Ended) {
    					// The draw estimate is reported once per reset, and only while the game
    					// goes on.
    					if (data.DrawMovesCountReset) {
			    			data.DrawMovesCountReset = false;
			    			if (OnDrawEstimate != null) {
			    				OnDrawEstimate.OnDrawEstimate(data.DrawMovesCountLeft);
			    			}
    					}
    					CurrentPlayer.NotifyAboutYourTurn();
    				}
    			
    			} else {
    				// The turn is not ended yet.
    				
    				if (OnMovePerformed != null)
    					OnMovePerformed.OnMovePerformed(move, History, CurrentPlayer);
    				
    				CurrentPlayer.NotifyAboutYourTurn();
    			}
    			
    			return true;
    		}
    	}
    	
    	return false;
    }
	
    /**
     * Takes back the last route of each side, newest first. TurnCheckerType is not changed, so the
     * same player moves again. Does nothing when History holds one route or none.
     */
    public void UndoTwoLastRoutedMoves() throws Exception {
    	// Moves are undone no matter what state the game is in.
    	
    	if (History.Moves.size() <= 1 || History.GetLastRoutedMove().Items.size() == History.Moves.size()) {
    		// Cannot undo the last route,
			// because it was the first one.
    		return;
		}
    	
    	FirstPlayer.IsSequanceCorrupted = true;
    	SecondPlayer.IsSequanceCorrupted = true;
    	
    	// Undoing the second player's moves.
    	CheckerRoutedMove rm = History.GetLastRoutedMove();
    	// The board is restored before History drops the route. Reversing makes the notices report
    	// the newest move first.
    	Rules.UndoRoutedMove(rm);
    	History.RemoveLastRoutedMove();
    	rm.Reverse();
    	for (CheckerMove m : rm.Items) {
    		if (OnMoveUndone != null)
    			OnMoveUndone.OnMoveUndone(m, History, getOpponentOfCurrentPlayer());
    	}
    	
    	// Undoing the first player's moves.
    	rm = History.GetLastRoutedMove();
    	Rules.UndoRoutedMove(rm);
    	History.RemoveLastRoutedMove();
    	rm.Reverse();
    	
    	if (Status == BoardGameStatus.Ended)
    		Status = BoardGameStatus.Started;	// To make a new move
    	// Moves are recomputed before listeners are told, so they see the restored move list.
    	PossibleMoves = Rules.GetPossibleMoves(TurnCheckerType, null, null);
    	for (CheckerMove m : rm.Items) {
    		if (OnMoveUndone != null)
    			OnMoveUndone.OnMoveUndone(m, History, CurrentPlayer);
    	}
    }
   
    // Checks whether it is possible to perform the move
    // from position (fromPos) to position (toPos).
    public boolean IsMovePossible(BoardPosition fromPos, BoardPosition toPos) throws Exception {
    	if (Status != BoardGameStatus.Started)
    		return false;
    	
    	CheckerMove move = this.Rules.FindMoveByPositions(PossibleMoves, fromPos, toPos);
    	    	
    	return move != null;
    }

    // Checks whether it is possible to perform a move
    // from position (fromPos) at this moment.
    public boolean IsMoveFromPosPossible(BoardPosition fromPos) {
    	if (Status != BoardGameStatus.Started)
    		return false;
    	
    	// PossibleMoves is null until BeginGame.
    	for (CheckerMove move : PossibleMoves) {
    		if (move.FromPos.IsEqual(fromPos))
    			return true;
    	}
    
    	return false;
    }
  
	/**
	 * Moves are joined without separators; empty when none are computed.
	 */
	public String GetPossibleMovesAsString() {
		String moves = "";
		
		if(PossibleMoves != null) {
			for (CheckerMove move : PossibleMoves) {
				moves+= move.toString();
			}
		}
				
		return moves;
	}
	
}
