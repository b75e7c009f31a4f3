/*
 * Sets up the board for this variant. Each cell of the Size by Size table gets its colour from the
 * parity of row plus column. Two blocks of three rows by four columns, in opposite corners, are
 * filled with checkers on every cell, whatever the cell colour.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.board.GameBoardCellType;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.ClassicCheckersBoardData;

public class JChBoardData extends ClassicCheckersBoardData 
{
    public JChBoardData(boolean blackOnTop)
    {
        super(blackOnTop);
    }
    
    public JChBoardData(String str) throws Exception
    {
    	super(str);
    }
    
    protected void InitializeData()
    {
        for (int v = 0; v < Size; v++)
        {
            for (int h = 0; h < Size; h++)
            {
            	CheckersBoardCell cell;
            	
                // Table is indexed [row][column], while BoardPosition takes the column first; an
                // odd v + h gives a Black cell, so (h=1, v=0) is Black.
                if ((v + h) % 2 == 1)
                {
                    cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.Black, true);
                    Table[v][h] = cell;
                }
                else
                {
                    cell = new CheckersBoardCell(new BoardPosition(h, v), GameBoardCellType.White, true);
                    Table[v][h] = cell;
                }

                // Rows 0 to 2, columns 4 to 7 get twelve DOWN-facing checkers of the top colour;
                // for example, with blackChackersOnTop, (h=5, v=1) gets a black checker.
                if (((v == 0) || (v == 1) || (v == 2)) && ((h == 7) || (h == 6) || (h == 5) || (h == 4)))
                {
                    Checker checker = new Checker(blackChackersOnTop ? FigureColor.BLACK : FigureColor.WHITE, FigureOrientation.DOWN);
                    try 
                    {
						cell.setChecker(checker);
					} 
                    catch (Exception e) 
                    {
					}
                }
                else if (((v == 5) || (v == 6) || (v == 7)) && ((h == 0) || (h == 1) || (h == 2) || (h == 3)))
                {
                    Checker checker = new Checker(blackChackersOnTop ? FigureColor.WHITE : FigureColor.BLACK, FigureOrientation.UP);
                    try 
                    {
						cell.setChecker(checker);
					} catch (Exception e) {
					}
                }
            }
        }

        // The cell list is built only after every cell and checker is in place.
        InitializeCellList();
    }
}
