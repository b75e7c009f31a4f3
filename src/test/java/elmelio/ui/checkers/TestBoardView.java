package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import elmelio.games.board.FigureColor;
import elmelio.games.checkers.Checker;
import elmelio.ui.games.BoardCellDraw;

/**
 * A checkers app's board view in small: plain cells, and a checker drawn in a colour that tells
 * its side and rank (white 0xFFFFFFFF / queen 0xFFFFFF00, black 0xFF000000 / queen 0xFF0000FF).
 */
public class TestBoardView extends CheckersBoardView {
	public TestBoardView(Context context) {
		super(context);
	}

	@Override
	protected BoardCellDraw getCellDraw(Context context, int v, int h) {
		return new BoardCellDraw();
	}

	BoardCellDraw Cell(int x, int y) {
		return getCells()[y][x];
	}

	@Override
	protected Drawable GetCheckerDraw(Checker checker) {
		if (checker.Color == FigureColor.WHITE)
			return new ColorDrawable(checker.IsQueen ? 0xFFFFFF00 : 0xFFFFFFFF);
		return new ColorDrawable(checker.IsQueen ? 0xFF0000FF : 0xFF000000);
	}
}
