/*
 * Stores a square board of cells in Table, indexed row first, plus CellList, a shuffled list of
 * the cells that accept checkers, which the figure queries walk. Construction sets the static
 * Size, creates the cells and builds CellList. The string constructor only allocates Table and
 * leaves filling it to a subclass. SaveToString and toString write the pieces row by row, one
 * letter per cell.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;

/**
 * CheckersBoardData class for the Russian Checkers game.
 */
public class CheckersBoardData {
	/**
	 * Size is static, so every constructor call resets it for all board instances.
	 */
	public static int Size = 8;
	protected boolean blackChackersOnTop = true;
	public boolean DrawMovesCountReset = false;
	public int DrawMovesCountLeft = -1;
	/** Steps made while DrawMovesCountLeft was already 0. */
	public int DrawMovesCountOver = 0;
	public int TotalMovesCount = 0;
	
	protected CheckersBoardCell[][] Table = null;
	
	public List<CheckersBoardCell> CellList = new ArrayList<CheckersBoardCell> (100);
	
	public FigureOrientation GetCheckerOrientation(FigureColor checkerType) {
		return null;
	}
	
	public CheckersBoardData(int size) {
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
		this.InitializeData();
	}
	
	public CheckersBoardData(int size, boolean _blackCheckersOnTop) {
		blackChackersOnTop = _blackCheckersOnTop;
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
		this.InitializeData();
	}
	
	public CheckersBoardData(String data, int size) {
		Size = size;
		Table = new CheckersBoardCell[Size][Size];
	}

	public CheckersBoardData(boolean _blackCheckersOnTop) {
		blackChackersOnTop = _blackCheckersOnTop;
		Size = 8;
		Table = new CheckersBoardCell[Size][Size];
		this.InitializeData();
	}
	
	public CheckersBoardData() {
		this(8);
	}

	public CheckersBoardData(String data) {
		this(data, 8);
	}
	
	public CheckersBoardCell GetCell(int x, int y) {
		// Table is indexed [row][column], so x is the column (HorPos) and y is the row (VerPos).
		return Table[y][x];
	}
	
	public CheckersBoardCell GetCell(BoardPosition pos) {
		return Table[pos.VerPos][pos.HorPos];
	}
	
	protected void InitializeData() {
		for (int i = 0; i < Size; i++)
			for (int j = 0; j < Size; j++) {
				// A cell is dark when row plus column is odd, e.g. row 0 column 1 is Black and row
				// 0 column 0 is White.
				if ((i + j) % 2 == 1) {
					Table[i][j] = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.Black);
				} else {
					Table[i][j] = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.White);
				}
			}
	
		InitializeCellList();
	}

	protected void InitializeCellList() {
		CellList.clear();
		for (int i = 0; i < Size; i++)
			for (int j = 0; j < Size; j++) {
				CheckersBoardCell cell = GetCell(new BoardPosition(j, i));
				// Only cells that accept a checker enter the list, and the list is then shuffled,
				// so iteration order differs between boards.
				if (cell.AcceptChecker)
					CellList.add(cell);
			}
		
		this.RandomizeCells();
	}
	
	// Shuffles CellList items.
	public void RandomizeCells() {
		List<CheckersBoardCell> tempList = new ArrayList<CheckersBoardCell>();
		Random rand = new Random();
		
		// Drawing a random remaining index each round builds a uniform random permutation in
		// tempList. CellList is empty when the loop ends, so addAll restores every cell exactly
		// once.
		while (CellList.size() > 0) {
			int index = rand.nextInt(CellList.size());
			
			tempList.add(CellList.get(index));
			CellList.remove(index);
		}
		
		CellList.addAll(tempList);
	}
	
	public List<CheckersBoardCell> GetCellsWithFigures() {
		List<CheckersBoardCell> result = new ArrayList<CheckersBoardCell>();
		
		// The result order follows the shuffled CellList, not board order.
		for (CheckersBoardCell cell : CellList) {
			if (cell.getChecker() != null)
				result.add(cell);
		}
		
		return result;
	}
	
	public List<CheckersBoardCell> GetCellsWithFigures(FigureColor ofType) {
		List<CheckersBoardCell> result = new ArrayList<CheckersBoardCell>();
		
		for (CheckersBoardCell cell : CellList) {
			Checker m = cell.getChecker();
			if (m != null && m.Color == ofType)
				result.add(cell);
		}		
		
		return result;
	}
	
	// Determines if the position is correct and is located
	// within the board.
	public boolean IsPositionCorrect(BoardPosition pos) {
		return pos.HorPos >= 0 && pos.HorPos < Size && 
				pos.VerPos >= 0 && pos.VerPos < Size;
	}
	
	public String SaveToString() {
		String data = "";
		
		// A leading '.' marks that black is not on top; ClassicCheckersBoardData.LoadData reads it
		// back.
		if (!blackChackersOnTop)
			data = ".";
		
		for (int verPos = 0; verPos < Size; verPos++) {
			for (int horPos = 0; horPos < Size; horPos++) {
				// Cells are written row by row, with '_' for an empty cell and uppercase for
				// queens; an 8-board yields 64 symbols, or 65 with the prefix.
				char symbol = '_';
				
				CheckersBoardCell cell = GetCell(horPos, verPos);
				if (cell.getChecker() != null) {
					if (cell.getChecker().Color == FigureColor.WHITE && 
								cell.getChecker().IsQueen) {
						symbol = 'W';
					} else if (cell.getChecker().Color == FigureColor.WHITE) {
						symbol = 'w';
					} else if (cell.getChecker().Color == FigureColor.BLACK && 
							cell.getChecker().IsQueen) {
						symbol = 'B';
					} else if (cell.getChecker().Color == FigureColor.BLACK) {
						symbol = 'b';
					}
				}
				
				data += symbol;
			}
		}
		
		return data;
	}
	
	@Override
	public String toString() {
		// Unlike SaveToString, this output starts with a newline, ends each row with one and omits
		// the orientation prefix.
		String table = "\n";
		for (int y = 0; y < Size; y++) {
			for (int x = 0; x < Size; x++) {
				CheckersBoardCell cell = GetCell(new BoardPosition(x, y));
				if (cell.getChecker() == null)
					table += "_";
				else {
					if (cell.getChecker().Color == FigureColor.BLACK) {
						if (cell.getChecker().IsQueen)
							table += "B";
						else
							table += "b";
					} else if (cell.getChecker().Color == FigureColor.WHITE) {
						if (cell.getChecker().IsQueen)
							table += "W";
						else
							table += "w";
					}
				}
			}
			table += "\n";
		}
		
		return table;
	}
}
