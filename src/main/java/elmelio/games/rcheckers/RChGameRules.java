/*
 * Applies Russian checkers rules to a shared board data object. It generates legal moves with
 * mandatory captures, makes and undoes them in place, and judges the game result. GetPossibleMoves
 * scans the cells of one color, or a single cell during a capture series, and returns captures
 * alone whenever any exist. GetPossibleRoutedMoves turns captures into full chains by making each
 * step, asking for follow-ups from the landing cell, recursing and then undoing. Each make raises
 * the move counters and each undo lowers them, so steps must be undone in reverse order.
 * CheckGameResult reads the same data to start or shorten a draw countdown in endgames with queens
 * only.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.Collections;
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
import elmelio.games.checkers.CheckersGameRules;

/**
 * Russian checkers game 
 *
 */
public class RChGameRules extends CheckersGameRules {

	/**
	 * Null is rejected here because every other method dereferences data without a check.
	 */
	public RChGameRules(CheckersBoardData data) throws Exception {
		if (data == null) throw new Exception("Argument exception");
		
		this.data = data;
	}

	/* (non-Javadoc)
	 * 
	 * Estimates current position for the given checker color
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#GetPositionValue(java.lang.Object)
	 */
	@Override
	public int GetPositionValue(FigureColor figureColor) {
		// A new state is built on each call, so the value reflects whatever steps are currently
		// made on the board.
		return (new RChPositionState(data)).GetValue(figureColor);
	}

	/* (non-Javadoc)
	 * 
	 * Undoes the given checkers moves 
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#UndoRoutedMove(elmelio.games.checkers.CheckerRoutedMove)
	 */
	@Override
	public void UndoRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		if ((routedMove == null) || (routedMove.Items.size() == 0)) throw new Exception("Argument exception");
		
		// The steps are copied before reversing, so the caller's route keeps its order. The last
		// step is undone first because later steps moved the same piece; for A->B->C, the step
		// B->C is undone before A->B.
		List<CheckerMove> iRoutedMove = new ArrayList<CheckerMove>(routedMove.Items);
		Collections.reverse(iRoutedMove);
		
		for (CheckerMove m : iRoutedMove)
			UndoMove(m);
	}

	/**
	 * Reverses one step made by MakeSingleMove and assumes the piece still stands on ToPos, so it
	 * must be given the most recently made step. The captured piece is restored from the
	 * BeatChecker stored on the move.
	 */
	protected void UndoMove(CheckerMove move) throws Exception {
		if (move == null) throw new Exception("Argument exception");
		
		// Mirrors the IncMovesCounter call at the start of MakeSingleMove.
		DecMovesCounter();
		
		data.GetCell(move.FromPos).setChecker(data.GetCell(move.ToPos).getChecker());
		data.GetCell(move.ToPos).RemoveChecker();
		
		// The downgrade is applied at FromPos because the piece has already been moved back there.
		if (move.WasUpgraded)
			data.GetCell(move.FromPos).DowngradeChecker();
		
		if (move.Type == FigureMoveType.BeatMove)
			data.GetCell(move.BeatPos).AddChecker(move.BeatChecker);
	}

	/* (non-Javadoc)
	 * 
	 * Checks and returns current game result, which includes game draw and losing conditions,
	 * according to the current list of possible moves, current move owner and moves history
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#CheckGameResult(java.util.List, java.lang.Object, elmelio.games.checkers.CheckersGameHistory)
	 */
	@Override
	public BoardGameResult CheckGameResult(
		List<CheckerMove> possibleMoves, FigureColor whichCheckerTurn,
		CheckersGameHistory history) {
		
		// loosing check
		if (possibleMoves.size() == 0) 
			if (whichCheckerTurn == FigureColor.BLACK) 
				return BoardGameResult.WhitesWin;
			else 
				if (whichCheckerTurn == FigureColor.WHITE) 
					return BoardGameResult.BlacksWin;
		
		// beat-related continuous series check
		
		if (possibleMoves.get(0).Type == FigureMoveType.BeatMove) 
			return BoardGameResult.Undefined;
		
		// Reached only when the first possible move is a simple one. GetPossibleMoves returns
		// either all captures or all simple moves, so index 0 shows the kind of the whole list,
		// and no draw counting happens during a capture series.
		RChPositionState state = new RChPositionState(data);
		
		// total quiet moves count check
		
		if (data.DrawMovesCountLeft == 0)
			return BoardGameResult.Draw;
		
		// initializing draw-moves count 
		
		if (data.DrawMovesCountLeft == -1) {
			// The value -1 means no countdown is running. L5 (a lone queen on the long diagonal
			// against exactly three) gives 11 moves, L15 (a lone queen off that diagonal against
			// three or more) gives 31, and L3 (a small, nearly even set of queens) gives 7.
			if (CheckDrawLeftMovesL5(state)) {
				data.DrawMovesCountLeft = 11;
				data.DrawMovesCountReset = true;
			} else if (CheckDrawLeftMovesL15(state)) {
				data.DrawMovesCountLeft = 31;
				data.DrawMovesCountReset = true;
			} else if (CheckDrawLeftMovesL3(state)) {
				data.DrawMovesCountLeft = 7;
				data.DrawMovesCountReset = true;
			}
		} else 
			// re-initializing draw-moves count
			if (data.DrawMovesCountLeft > 10) {
				// A running countdown above 10 is cut short when the position now fits L5 or L3.
				// For example, a 31-move count at 25 drops to 11 once the lone queen stands on the
				// long diagonal against exactly three. L15 is not tested again here.
				if (CheckDrawLeftMovesL5(state)) {
					data.DrawMovesCountLeft = 11;
					data.DrawMovesCountReset = true;
				} else if (CheckDrawLeftMovesL3(state)) {
					data.DrawMovesCountLeft = 7;
					data.DrawMovesCountReset = true;
				}
			}
			
		// too long game check
		
		if ((history != null) && (data.DrawMovesCountLeft == -1)) {
			// Applies only while no countdown is active. A history of 142 moves gives a draw; one
			// of 141 does not.
			if (history.Moves.size() > 141)
				return BoardGameResult.Draw;
		}
		
		return BoardGameResult.Undefined;
	}

	/**
	 * Both sides must have queens only, at most five in total, with counts differing by no more
	 * than one. For example, 3 vs 2 passes, 3 vs 1 fails on the difference, and 3 vs 3 fails on
	 * the total.
	 */
	protected boolean CheckDrawLeftMovesL3(RChPositionState state) {
		boolean isDraw = 
			(state.BlacksState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.TotalQueens + state.BlacksState.TotalQueens <= 5) &&
			(Math.abs(state.WhitesState.TotalQueens - state.BlacksState.TotalQueens) <= 1);
		
		return isDraw;
	}

	/**
	 * Needs exactly one queen on one side and exactly three on the other, with no simple checkers.
	 * The counts make the lone queen the only piece of its color, and its cell is read as the
	 * first returned. The result is whether it stands on the long diagonal.
	 */
	protected boolean CheckDrawLeftMovesL5(RChPositionState state) {
		boolean isDraw = false;
		
		if ((state.BlacksState.GetTotalSimpleCheckers() == 0) &&
			(state.BlacksState.TotalQueens == 1) &&
			(state.WhitesState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.TotalQueens == 3)) {
			
			List <CheckersBoardCell> cells = data.GetCellsWithFigures(FigureColor.BLACK);
			isDraw = IsCheckerOnCentralRoad(cells.get(0).Position.HorPos, cells.get(0).Position.VerPos);
		} else
			
		if ((state.WhitesState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.TotalQueens == 1) &&
			(state.BlacksState.GetTotalSimpleCheckers() == 0) &&
			(state.BlacksState.TotalQueens == 3)) {
			
			List <CheckersBoardCell> cells = data.GetCellsWithFigures(FigureColor.WHITE);
			isDraw = IsCheckerOnCentralRoad(cells.get(0).Position.HorPos, cells.get(0).Position.VerPos);
		}
		
		return isDraw;
	}

	/**
	 * Same shape as L5, but the stronger side may have three or more queens, and the result is
	 * true only when the lone queen is off the long diagonal. The two tests therefore never both
	 * hold.
	 */
	protected boolean CheckDrawLeftMovesL15(RChPositionState state) {
		boolean isDraw = false;
		
		if ((state.BlacksState.GetTotalSimpleCheckers() == 0) &&
			(state.BlacksState.TotalQueens == 1) &&
			(state.WhitesState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.TotalQueens >= 3)) {
			
			List <CheckersBoardCell> cells = data.GetCellsWithFigures(FigureColor.BLACK);
			isDraw = !IsCheckerOnCentralRoad(cells.get(0).Position.HorPos, cells.get(0).Position.VerPos);
		} else
			
		if ((state.WhitesState.GetTotalSimpleCheckers() == 0) &&
			(state.WhitesState.TotalQueens == 1) &&
			(state.BlacksState.GetTotalSimpleCheckers() == 0) && 
			(state.BlacksState.TotalQueens >= 3)) {
			
			List <CheckersBoardCell> cells = data.GetCellsWithFigures(FigureColor.WHITE);
			isDraw = !IsCheckerOnCentralRoad(cells.get(0).Position.HorPos, cells.get(0).Position.VerPos);
		}
		
		return isDraw;
	}

	/**
	 * Tests x + y == 7. For example, (3,4) is on it and (3,3) is not; with coordinates 0 to 7,
	 * this is the diagonal from (0,7) to (7,0).
	 */
	private boolean IsCheckerOnCentralRoad(int x, int y) {
		return ((x + y) == 7);
	}

	/**
	 * Called once for every step that MakeSingleMove makes. Each call must be matched by
	 * DecMovesCounter when that step is undone.
	 */
	public void IncMovesCounter() {
		++data.TotalMovesCount;
		
		// Only a positive countdown moves, so -1 (inactive) and 0 (draw reached) stay as they are;
		// steps made at 0 are counted apart, so DecMovesCounter gives back only what was taken.
		if (data.DrawMovesCountLeft > 0)
			--data.DrawMovesCountLeft;
		else if (data.DrawMovesCountLeft == 0)
			++data.DrawMovesCountOver;
	}

	/**
	 * Worked example: with 1 left, Inc gives 0 left, a second Inc gives Over 1, Dec gives Over 0,
	 * and another Dec gives 1 left again.
	 */
	public void DecMovesCounter() {
		--data.TotalMovesCount;
		
		// Undoes IncMovesCounter: steps made at 0 come off first, then the countdown goes back up,
		// also from 0; -1 (inactive) stays.
		if (data.DrawMovesCountOver > 0)
			--data.DrawMovesCountOver;
		else if (data.DrawMovesCountLeft >= 0)
			++data.DrawMovesCountLeft;
	}

	/* (non-Javadoc)
	 * 
	 * Makes the given routed move on the board
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#MakeRoutedMove(elmelio.games.checkers.CheckerRoutedMove)
	 */
	@Override
	public void MakeRoutedMove(CheckerRoutedMove routedMove) throws Exception {
		// Steps are applied in order with getNextMoves false, so no follow-up search runs and each
		// step's positions are taken as given.
		if (routedMove == null) throw new Exception("Argument exception");
		
		for (CheckerMove m : routedMove.Items)
			MakeSingleMove(m, false);
	}

	@Override 
	public List<CheckerMove> MakeSingleMove(CheckerMove move, boolean getNextMoves) throws Exception {
		if (move == null) throw new Exception("Argument exception");
		
		// returning the next beat moves if the player has to continue beating, null otherwise
		
		List<CheckerMove> moves = null;
		// The counter is raised before the board changes, matching the order UndoMove reverses.
		IncMovesCounter();
		
		switch (move.Type) {
			case SimpleMove: 
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				
				// Promotion is not detected here; it follows the WasUpgraded flag that was set
				// when the move was built.
				if (move.WasUpgraded)
					data.GetCell(move.ToPos).UpgradeChecker();
				
				break;
			case BeatMove:
				data.GetCell(move.ToPos).setChecker(data.GetCell(move.FromPos).getChecker());
				data.GetCell(move.FromPos).RemoveChecker();
				data.GetCell(move.BeatPos).RemoveChecker();
				
				if (move.WasUpgraded)
					data.GetCell(move.ToPos).UpgradeChecker();
				
				// learning if player has to continue beat moves
				
				if (getNextMoves) {
					// The follow-up search covers only the landing cell. This capture's
					// orientation is passed on, so GetPossibleMoves skips directions it reports as
					// inverse and adds no simple moves. An empty result or a list of simple moves
					// becomes null, so a non-null return always means the series continues.
					moves = 
						GetPossibleMoves(
							data.GetCell(move.ToPos).getChecker().Color, 
							data.GetCell(move.ToPos), 
							new CheckerMoveOrientation(move));
					
					// preventing from situations where some weird moves may be returned
					
					if ((moves.size() == 0) || 
						((moves.size() > 0) && (moves.get(0).Type == FigureMoveType.SimpleMove)))
						moves = null;
				}
				break;
			default: throw new Exception();
		}
		
		return moves;
	}
	
	/* (non-Javadoc)
	 * 
	 * Helper method to call MakeSingleMove(CheckerMove, boolean)
	 * for client convenience
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#MakeSingleMove(elmelio.games.checkers.CheckerMove)
	 */
	@Override
	public List<CheckerMove> MakeSingleMove(CheckerMove move) throws Exception {
		// Always asks for follow-ups, which GetPossibleRoutedBeatMoves relies on to extend chains.
		return MakeSingleMove(move, true);
	}
	
	@Override
	protected CheckerMove FindMoveByPositions(List<CheckerMove> possibleMoves, BoardPosition from, BoardPosition to) {
		// The first move matching both positions is returned; null means no listed move connects
		// them.
		for (CheckerMove move : possibleMoves)
			if (move.FromPos.IsEqual(from) && move.ToPos.IsEqual(to))
				return move;
		
		return null;
	}

	/* (non-Javadoc)
	 * 
	 * Returns the list of all possible routed moves for the given checker color
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#GetPossibleRoutedMoves(java.lang.Object)
	 */
	@Override
	public List<CheckerRoutedMove> GetPossibleRoutedMoves(
		FigureColor checkerType) throws Exception {
		// Each simple move becomes a one-step route, and each capture is expanded into all its
		// complete chains. Since the list holds one kind only, the result is either all single
		// steps or all capture chains. The board is changed during expansion and restored
		// afterwards.
		List<CheckerRoutedMove> possibleRoutedMoves = new ArrayList<CheckerRoutedMove>();
		
		List<CheckerMove> possibleMoves = GetPossibleMoves(checkerType, null, null);
		
		for (CheckerMove move : possibleMoves) {
			if (move.Type == FigureMoveType.SimpleMove) {
				CheckerRoutedMove rMove  = new CheckerRoutedMove();
				rMove.Items.add(move);
				
				possibleRoutedMoves.add(rMove);
			} else {
				List<CheckerRoutedMove> list = GetPossibleRoutedBeatMoves(move);
				possibleRoutedMoves.addAll(list);
			}
		}
		
		return possibleRoutedMoves;
	}

	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove) throws Exception {
		return GetPossibleRoutedBeatMoves(beatMove, false);
	}
	
	/**
	 * Works depth first: it makes the capture, recurses into each follow-up, prefixes this capture
	 * to every route returned, and then undoes it. If c1 has follow-ups c2 and c3, and c2
	 * continues with c4, the result is [c1,c2,c4] and [c1,c3]. When isUpgradeLastMove is set, a
	 * promoting capture ends its route without being made.
	 */
	protected List<CheckerRoutedMove> GetPossibleRoutedBeatMoves(CheckerMove beatMove, boolean isUpgradeLastMove) throws Exception {
		List<CheckerRoutedMove> list = new ArrayList<CheckerRoutedMove>();
		
		// getting all possible moves by passing through this beat move, makes sense
		// if we are at an intermediate beat stage or if it's not a last move
		
		if (isUpgradeLastMove && beatMove.WasUpgraded) {
			CheckerRoutedMove rNewMove  = new CheckerRoutedMove(beatMove);
			list.add(rNewMove);
		} else {
			List<CheckerMove> nextMoves = MakeSingleMove(beatMove);
		
			if (nextMoves != null) {
				for (CheckerMove move : nextMoves) {
					List<CheckerRoutedMove> innerMoves = GetPossibleRoutedBeatMoves(move, isUpgradeLastMove);
				
					for (CheckerRoutedMove riMove : innerMoves) {
						CheckerRoutedMove rNewMove  = new CheckerRoutedMove();
						rNewMove.Items.add(beatMove);
						rNewMove.Items.addAll(riMove.Items);
						list.add(rNewMove);
					}
				}
			} else {
				CheckerRoutedMove rNewMove  = new CheckerRoutedMove(beatMove);
				list.add(rNewMove);
			}
		
			// Undoing after collecting leaves the board as it was on entry, so the sibling
			// captures in the caller's loop start from the same position.
			UndoMove(beatMove);
		}
		
		return list;
	}
	
	/* (non-Javadoc)
	 * 
	 * Returns the list of all possible checker moves for the given checker color.
	 * Beats are mandatory: if any beat move exists, only beat moves are returned
	 * 
	 * @see elmelio.games.checkers.CheckersGameRules#GetPossibleMoves(java.lang.Object, elmelio.games.checkers.CheckersBoardCell, elmelio.games.checkers.CheckerMoveOrientation)
	 */
	@Override
	public List<CheckerMove> GetPossibleMoves(FigureColor checkerType, CheckersBoardCell cellToCheck, CheckerMoveOrientation lastBeatMoveOrientation) {
		// The shared cell list is only read, never changed. A given cellToCheck narrows the scan
		// to that one cell, as in a capture series.
		List<CheckersBoardCell> list = data.CellList;
		
		if (cellToCheck != null) {
			list = new ArrayList<CheckersBoardCell>();
			list.add(cellToCheck);
		}
		
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		for (CheckersBoardCell fromCell : list) {
			Checker fromChecker = fromCell.getChecker();
			
			if (fromChecker != null && fromChecker.Color == checkerType) {
				if (!fromChecker.IsQueen) {
					// The orientation value is used as the y step for simple moves, while captures
					// are tried on all four diagonals.
					int direction = fromChecker.CheckerOrientation.value();
			
					// getting possible checker beat moves
					
					beatMoves.addAll(GetPossibleCheckerBeatMoves(fromCell, checkerType, lastBeatMoveOrientation));
				
					// inferring possible checker simple moves
				
					if ((beatMoves.size() == 0) && 
						(lastBeatMoveOrientation == null)) {
					
						// Simple moves are added only while no capture has been found yet and no
						// series is under way. Any simple moves gathered before a later capture is
						// found are dropped by the final return.
						BoardPosition toPos = fromCell.Position.Translate(-1, direction);
						if (data.IsPositionCorrect(toPos) && (data.GetCell(toPos).getChecker() == null))
							simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));
					
						toPos = fromCell.Position.Translate(1, direction);
						if (data.IsPositionCorrect(toPos) && (data.GetCell(toPos).getChecker() == null))
							simpleMoves.add(new CheckerMove(data, fromCell.Position, toPos, FigureMoveType.SimpleMove));					
					}			
				} else {
				
					// getting possible queens beat moves in all four directions
					
					if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1)) 
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, 1));
					
					// Each diagonal is searched unless the previous capture's orientation reports
					// it as inverse.
					if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1)) 
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, -1, -1));
					
					if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(1, 1)) 
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, 1));
					
					if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(1, -1)) 
						beatMoves.addAll(GetPossibleQueenBeatMoves(checkerType, fromCell, 1, -1));
				
					// counting simple queen moves
					
					if ((beatMoves.size() == 0) && (lastBeatMoveOrientation == null)) {
						// Queen simple moves slide along all four diagonals.
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, 1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, -1, -1));
						simpleMoves.addAll(GetPossibleQueenSimpleMoves(fromCell, 1, 1));
					}
				}
			}
		} 
		
		// beats are higher priority moves
		
		if (beatMoves.size() > 0)
			return beatMoves;
		
		return simpleMoves;
	}

	/**
	 * Slides from the cell and stops at the first cell that is off the board or occupied, so
	 * results run nearest first. For example, from (2,2) stepping (1,1) with (5,5) occupied gives
	 * (3,3) and (4,4).
	 */
	protected List<CheckerMove> GetPossibleQueenSimpleMoves(CheckersBoardCell cell, int xToTranslate, int yToTranslate) {
		List<CheckerMove> simpleMoves = new ArrayList<CheckerMove>();
		
		BoardPosition toPos = cell.Position.Translate(xToTranslate, yToTranslate);
		
		while (data.IsPositionCorrect(toPos) && (data.GetCell(toPos).getChecker() == null)) {
			simpleMoves.add(new CheckerMove(data, cell.Position, toPos, FigureMoveType.SimpleMove));
			toPos = toPos.Translate(xToTranslate, yToTranslate);
		}
		
		return simpleMoves;
	}

	/**
	 * Among landing cells beyond the captured piece, keeps only those from which another capture
	 * exists straight ahead or to either side; the reverse direction is excluded. With landings
	 * L1, L2 and L3, where only L2 allows a further capture, the result is [L2]. If no landing
	 * allows one, all are returned.
	 */
	protected List<CheckerMove> GetPossibleQueenBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int xTrans, int yTrans) {
		List<CheckerMove> allMoves = GetPossibleQueenOrientedBeatMoves(checkerType, fromCell, xTrans, yTrans);
		List<CheckerMove> filteredMoves = new ArrayList<CheckerMove>();
		
		for (CheckerMove move : allMoves) {
			CheckersBoardCell toCell = data.GetCell(move.ToPos);
			List<CheckerMove> innerMoves = new ArrayList<CheckerMove>();
			
			if ((xTrans == -1) && (yTrans == -1)) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
			}
			else if ((xTrans == 1) && (yTrans == 1)) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
			} else
			
			if ((xTrans == 1) && (yTrans == -1)) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, -1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
			}
			else if ((xTrans == -1) && (yTrans == 1)) {
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, 1, 1));
				innerMoves.addAll(GetPossibleQueenOrientedBeatMoves(checkerType, toCell, -1, -1));
			}
			
			if (innerMoves.size() > 0)
				filteredMoves.add(move);
		}
		
		// we return simple non-double beat moves if we do not have possibility to choose
		
		if (filteredMoves.size() <= 0)
			return allMoves;
		
		return filteredMoves;
	}

	/**
	 * Walks along the direction while cells are empty or hold the other color; a piece of the
	 * mover's own color ends the walk. The first opposing piece becomes beatPos, and each empty
	 * cell after it is a landing until the next occupied cell stops the loop. For example, from
	 * (0,0) stepping (1,1), with an opponent at (2,2) and a piece at (5,5), the landings are (3,3)
	 * and (4,4).
	 */
	protected List<CheckerMove> GetPossibleQueenOrientedBeatMoves(FigureColor checkerType, CheckersBoardCell fromCell, int x, int y) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		BoardPosition beatPos = null;
		BoardPosition iPos = fromCell.Position.Translate(x, y);
		
		while (data.IsPositionCorrect(iPos) && 
				((data.GetCell(iPos).getChecker() == null) ||
				 (data.GetCell(iPos).getChecker().Color != checkerType))) {
			
			if (beatPos == null) {
				if ((data.GetCell(iPos).getChecker() != null) && (data.GetCell(iPos).getChecker().getOpponentCheckerType() == checkerType))
					beatPos = iPos;
			} else {
				if (data.GetCell(iPos).getChecker() != null) break;
				
				beatMoves.add(new CheckerMove(data, fromCell.Position, iPos, FigureMoveType.BeatMove, beatPos));
			}
			
			iPos = iPos.Translate(x, y);
		}
		
		return beatMoves;
	}

	/**
	 * A man jumps over the adjacent diagonal cell to the one beyond, in all four directions,
	 * backward included. Directions reported as inverse to the previous capture are skipped.
	 */
	protected List<CheckerMove> GetPossibleCheckerBeatMoves(CheckersBoardCell fromCell, FigureColor checkerType, CheckerMoveOrientation lastBeatMoveOrientation) {
		List<CheckerMove> beatMoves = new ArrayList<CheckerMove>();
		
		if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(-1, -1)) {
			BoardPosition toPos = fromCell.Position.Translate(-2, -2);
			BoardPosition beatPos = fromCell.Position.Translate(-1, -1);
			CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
			
			if (move != null)
				beatMoves.add(move);
		}

		if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(1, -1)) {
			BoardPosition toPos = fromCell.Position.Translate(2, -2);
			BoardPosition beatPos = fromCell.Position.Translate(1, -1);
			CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
			
			if (move != null)
				beatMoves.add(move);
		}
		
		if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(-1, 1)) {
			BoardPosition toPos = fromCell.Position.Translate(-2, 2);
			BoardPosition beatPos = fromCell.Position.Translate(-1, 1);
			CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
			
			if (move != null)
				beatMoves.add(move);
		}
		
		if ((lastBeatMoveOrientation == null) || !lastBeatMoveOrientation.IsInverseOrientation(1, 1)) {
			BoardPosition toPos = fromCell.Position.Translate(2, 2);
			BoardPosition beatPos = fromCell.Position.Translate(1, 1);
			CheckerMove move = CheckPossibleCheckerBeatMove(checkerType, fromCell.Position, beatPos, toPos);
			
			if (move != null)
				beatMoves.add(move);
		}
		
		return beatMoves;
	}

	/**
	 * Both positions are bounds-checked first, and short-circuit evaluation keeps GetCell from
	 * seeing invalid ones. The capture is returned when the jumped piece's opponent type equals
	 * the mover's color and the landing cell is empty; otherwise the result is null. For example,
	 * a piece at (2,2) jumps over (3,3) to (4,4).
	 */
	protected CheckerMove CheckPossibleCheckerBeatMove(FigureColor checkerType, 
		BoardPosition fromPos, BoardPosition beatPos, BoardPosition toPos) {
		
		return
			(data.IsPositionCorrect(beatPos) && 
			 data.IsPositionCorrect(toPos) && 
			(data.GetCell(beatPos).getChecker() != null) &&
			(data.GetCell(toPos).getChecker() == null) && 
			(data.GetCell(beatPos).getChecker().getOpponentCheckerType() == checkerType)) ?
			new CheckerMove(data, fromPos, toPos, FigureMoveType.BeatMove, beatPos) : null;
	}
}
