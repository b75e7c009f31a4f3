/*
 * Sets up the standard board, where dark cells accept checkers and three rows of each color start
 * at opposite edges, or loads a position from the string that SaveToString writes. The string
 * constructor lets the base allocate an empty Table, checks the length, builds plain cells through
 * the base InitializeData and then places pieces with LoadData. Piece orientation depends on which
 * color starts on top.
 */
package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;

/**
 * ClassicCheckersBoardData class for the Russian Checkers game.
 */
public class ClassicCheckersBoardData extends CheckersBoardData {

	public ClassicCheckersBoardData() {
		super(8);
	}

	public ClassicCheckersBoardData(boolean blackCheckersOnTop) {
		super(blackCheckersOnTop);
	}
	
	public ClassicCheckersBoardData(byte size) {
		super(size);
	}

	public ClassicCheckersBoardData(byte size, boolean blackCheckersOnTop) {
		super(size, blackCheckersOnTop);
	}
	
	public ClassicCheckersBoardData(String data) throws Exception {
		this(data, 8);
	}
	
	public ClassicCheckersBoardData(String data, int size) throws Exception {
		super(data, size);
		
		// The check counts Size*Size symbols only; a '.' prefix is handled by LoadData, which also
		// stops at the string's end.
		if (data == null || data == "" || data.length() < Size * Size) {
			throw new Exception("Argument exception");
		}
		
		// Calling the base version creates empty cells, so the only pieces on the board are those
		// LoadData places.
		super.InitializeData();
		LoadData(data);	
	}
	
	protected void LoadData(String data) throws Exception {
		int index = 0;
		int verPos = 0;
		int horPos = 0;		

		// The prefix must be read before any piece is made, because GetCheckerOrientation depends
		// on blackChackersOnTop.
		if (data.charAt(0) == '.') {
			blackChackersOnTop = false;
			index++;
		}
		
		// The optional '.' prefix shifts the cell symbols by one character.
		for (int i = index; i < Size * Size + index && i < data.length(); i++) {
			if (data.charAt(i) == 'B') {
				Checker checker = new Checker();
				checker.IsQueen = true;
				checker.Color = FigureColor.BLACK;
				checker.CheckerOrientation = GetCheckerOrientation(checker.Color);
				GetCell(horPos, verPos).AddChecker(checker);
			} else if (data.charAt(i) == 'b') {
				Checker checker = new Checker();
				checker.IsQueen = false;
				checker.Color = FigureColor.BLACK;
				checker.CheckerOrientation = GetCheckerOrientation(checker.Color);
				GetCell(horPos, verPos).AddChecker(checker);
			} else if (data.charAt(i) == 'W') {
				Checker checker = new Checker();
				checker.IsQueen = true;
				checker.Color = FigureColor.WHITE;
				checker.CheckerOrientation = GetCheckerOrientation(checker.Color);
				GetCell(horPos, verPos).AddChecker(checker);
			} else if (data.charAt(i) == 'w') {
				Checker checker = new Checker();
				checker.IsQueen = false;
				checker.Color = FigureColor.WHITE;
				checker.CheckerOrientation = GetCheckerOrientation(checker.Color);
				GetCell(horPos, verPos).AddChecker(checker);
			}
			
			// Every symbol advances one cell, so any other character leaves its cell empty;
			// without the prefix, index 9 on an 8-board lands at column 1, row 1.
			horPos++;
			if (horPos == Size) {
				horPos = 0;
				verPos++;
			}
		}
	}

	@Override
	protected void InitializeData() {
		for (int i = 0; i < Size; i++)
			for (int j = 0; j < Size; j++) {
				if ((i + j) % 2 == 1) {
					CheckersBoardCell p = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.Black, true);
		    
					Table[i][j] = p;
		    
					// Rows 0–2 and 5–7 are fixed whatever Size is; on an 8-board each row has 4
					// dark cells, giving 12 pieces per side.
					if (i == 0 || i == 1 || i == 2) {
						Checker checker = new Checker(blackChackersOnTop ?
								FigureColor.BLACK : FigureColor.WHITE, FigureOrientation.DOWN);
						try {
							p.setChecker(checker);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					} else if (i == 5 || i == 6 || i == 7) {
						Checker checker = new Checker(blackChackersOnTop ? 
								FigureColor.WHITE : FigureColor.BLACK, FigureOrientation.UP);
						try {
							p.setChecker(checker);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				} else {
					Table[i][j] = new CheckersBoardCell(new BoardPosition(j, i), GameBoardCellType.White, false);
				}
			}
			
			InitializeCellList();
		}

	@Override
	public FigureOrientation GetCheckerOrientation(FigureColor checkerType) {
		// The top color moves DOWN and the other color moves UP, e.g. with black on top, BLACK
		// gives DOWN and WHITE gives UP.
		if (checkerType == FigureColor.BLACK && blackChackersOnTop ||
			checkerType == FigureColor.WHITE && !blackChackersOnTop)
					return FigureOrientation.DOWN;
		else
			return FigureOrientation.UP;
	}
	
}
