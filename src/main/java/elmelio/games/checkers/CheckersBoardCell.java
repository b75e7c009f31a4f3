package elmelio.games.checkers;

import elmelio.games.board.BoardPosition;
import elmelio.games.board.GameBoardCellType;

/**
 * One square of a checkers board, holding at most one checker.
 */
public class CheckersBoardCell {
	public BoardPosition Position;
	public GameBoardCellType CellType;
	boolean AcceptChecker;

	private Checker checker = null;

	/**
	 * A cell that takes checkers, whatever its colour: the boards read from a string are built
	 * of these, and the Corners game puts checkers on both colours.
	 */
	CheckersBoardCell(BoardPosition pos, GameBoardCellType type) {
		this(pos, type, true);
	}

	public CheckersBoardCell(BoardPosition pos, GameBoardCellType type, boolean acceptChecker) {
		Position = pos;
		CellType = type;
		AcceptChecker = acceptChecker;
	}

	public Checker getChecker() {
		return checker;
	}

	/**
	 * Puts the checker here (null empties the cell); a cell that takes no checkers refuses one.
	 */
	public void setChecker(Checker checker) throws Exception {
		if (checker != null && !AcceptChecker)
			throw new Exception("The cell " + Position + " does not accept checkers.");
		this.checker = checker;
	}

	/**
	 * Places a checker on an empty cell.
	 */
	public void AddChecker(Checker checker) throws Exception {
		if (this.checker != null)
			throw new Exception("The cell " + Position + " is not empty.");
		setChecker(checker);
	}

	public void RemoveChecker() {
		checker = null;
	}

	public void UpgradeChecker() throws Exception {
		if (checker == null)
			throw new Exception("No checker to upgrade at " + Position + ".");
		checker.IsQueen = true;
	}

	public void DowngradeChecker() throws Exception {
		if (checker == null)
			throw new Exception("No checker to downgrade at " + Position + ".");
		checker.IsQueen = false;
	}
}
