/*
 * Puts checker drawables on the inherited board view, from whole board data or from single cells,
 * and moves them, with an optional promotion that swaps the drawable after the move. Every
 * placement takes its drawable from GetCheckerDraw, which returns null here and is left for a
 * subclass to supply.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import elmelio.games.GeneralListener;
import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.ui.games.GeneralBoardView;

public class CheckersBoardView extends GeneralBoardView
{	
	public GeneralListener OnPromoteListener = null;
	
	public CheckersBoardView(Context context)
	{
		super(context);
		init(context);
	}

	public CheckersBoardView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public CheckersBoardView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void BuildBoard(CheckersBoardData boradData) throws Exception
	{
		// Scans row by row (v is the row, h the column) and adds only occupied cells, with
		// animation on.
		for (int v = 0; v < CheckersBoardData.Size; v++)
			for (int h = 0; h < CheckersBoardData.Size; h++)
			{
				CheckersBoardCell cell = boradData.GetCell(new BoardPosition(h, v));
					
				if (cell.getChecker() != null)
					AddChecker(cell.getChecker(), new BoardPosition(h, v), true);
			}
	}

	public void RebuildBoardCell(CheckersBoardCell cell) throws Exception
	{
		// Any drawn figure is removed first, so the view matches the cell even when its checker is
		// gone; a present checker is re-added without animation.
		if (GetFigure(cell.Position.HorPos, cell.Position.VerPos) != null)
		{
			RemoveFigure(cell.Position.HorPos, cell.Position.VerPos, false);
		}
		
		if (cell.getChecker() != null)
			AddChecker(cell.getChecker(), cell.Position, false);
	}

	public void MoveChecker(BoardPosition fromPos, BoardPosition toPos)
	{
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos);
	}

	public void MoveAndPromoteChecker(final BoardPosition fromPos, final BoardPosition toPos, final Checker checker)
	{
		// The promotion runs from the listener handed to MoveFigure, not right after this call, so
		// the new drawable is placed once that listener fires.
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos, new GeneralListener() {

			@Override
			public void OnEvent(Object serder) {
				PromoteChecker(toPos, checker);
			}
		});
	}

	protected void PromoteChecker(BoardPosition pos, Checker checker)
	{
		// The figures array is indexed [row][column], that is [VerPos][HorPos]; nothing happens
		// without a checker or without a figure on the target cell.
		if (checker == null || getFigures()[pos.VerPos][pos.HorPos] == null)
			return;
		
		// The listener hears of the promotion before the drawable is swapped.
		if (OnPromoteListener != null)
			OnPromoteListener.OnEvent(this);
		
		// freeing the cell so the promoted figure can be placed there
		getFigures()[pos.VerPos][pos.HorPos] = null;

		try
		{
			// Placed without animation, so the promoted drawable appears at once.
			PlaceFigure(GetCheckerDraw(checker), pos.HorPos, pos.VerPos, false);
		}
		catch (Exception e)
		{
		}
	}

	protected Drawable GetCheckerDraw(Checker checker)
	{
		// override
		return null;
	}

	/**
	 * Exceptions from PlaceFigure pass to the caller; BuildBoard and RebuildBoardCell pass them on
	 * too.
	 */
	public void AddChecker(Checker checker, BoardPosition position, boolean useAnimation) throws Exception
	{
		Drawable draw = GetCheckerDraw(checker);
		PlaceFigure(draw, position.HorPos, position.VerPos, useAnimation);
	}
}
