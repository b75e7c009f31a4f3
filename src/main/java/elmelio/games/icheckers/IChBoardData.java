/*
 * Sets up a 10 by 10 board. Cells whose x+y is odd are dark and playable, and the rest are light.
 * Rows 0 to 3 get checkers oriented DOWN and rows 6 to 9 get checkers oriented UP, leaving rows 4
 * and 5 empty. blackChackersOnTop picks which colour starts at the top. Each row has 5 dark cells,
 * so every side starts with 20 checkers.
 */
package elmelio.games.icheckers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class IChBoardData extends ClassicCheckersBoardData
{
	public IChBoardData() throws Exception
	{
		super((byte)10);
	}
	
	public IChBoardData(boolean blackChackersOnTop) throws Exception
	{
		super((byte) 10, blackChackersOnTop);
	}
	
	public IChBoardData(String inputData) throws Exception
	{
		super(inputData, 10);
	}
	
	@Override
	protected void InitializeData()
	{
		for (int y = 0; y < Size; y++)
		{
			for (int x = 0; x < Size; x++)
			{
				// For example, (1,0) is a dark playable cell, while (0,0) is light.
				if ((y + x) % 2 == 1)
				{
					CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(x, y), GameBoardCellType.Black, true);
					Table[y][x] = cell;
					
					if (y == 0 || y == 1 || y == 2 || y == 3)
					{
						Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE, FigureOrientation.DOWN);
						// Any exception from setChecker is ignored and setup continues with the
						// next cell.
						try
						{
							cell.setChecker(checker);
						}
						catch (Exception e)
						{
						}
					}
					else if (y == 6 || y == 7 || y == 8 || y == 9)
					{
						Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK, FigureOrientation.UP);
						try
						{
							cell.setChecker(checker);
						}
						catch (Exception e)
						{
						}
					}					
				}				
				else
				{
					CheckersBoardCell cell = new CheckersBoardCell(new BoardPosition(x, y), GameBoardCellType.White, false);					
					Table[y][x] = cell;
				}
			}
		}
		
		// Called last, so the cell list is built from the fully populated Table.
		InitializeCellList();
	}
}
