/*
 * Holds a square on the board as column and row, with row 0 at the top. It converts the square to
 * and from notation such as "a8", gives a single row-major index and builds shifted copies.
 */
package elmelio.games.board;

import elmelio.games.StringUtils;

public class BoardPosition {

	public static int MaxPosition = 8;
	public static int Undefined = -1;

	/**
	 * Row-major index, for example column 2 on row 5 gives 5*8+2 = 42.
	 */
	public int getIndex() {
		return this.VerPos * MaxPosition + this.HorPos;
	}

	public int HorPos;
	public int VerPos;

	public BoardPosition(int horPos, int verPos) {
		this.HorPos = horPos;
		this.VerPos = verPos;
	}

	public BoardPosition(BoardPosition positionToClone) {
		this.HorPos = positionToClone.HorPos;
		this.VerPos = positionToClone.VerPos;
	}

	/**
	 * Column 0 maps to 'a' and row 0 to rank 8, so (0,0) prints as "a8". A negative coordinate
	 * prints as an empty string.
	 */
	@Override
	public String toString() {
		if (this.HorPos < 0 || this.VerPos < 0)
			return "";

		int b = new Byte((byte) this.HorPos).intValue() + 'a';
		char ch = (char) b;

		return new Character(ch).toString()
				+ new Integer(BoardPosition.MaxPosition - this.VerPos)
						.toString();
	}

	/**
	 * Accepts exactly two characters. For "c3" the column is 'c'-'a' = 2 and the row is 8-3 = 5.
	 * The letter is lowercased, and a non-digit second character makes parseInt throw.
	 */
	public static BoardPosition Parse(String value) throws Exception {
		if (StringUtils.IsNullOrEmpty(value) || value.length() != 2)
			throw new Exception("Invalid position to parse: " + value);

		char ch = value.toLowerCase().toCharArray()[0];

		String charString = new Character(value.toCharArray()[1]).toString();

		return new BoardPosition(ch - 'a', BoardPosition.MaxPosition
				- Integer.parseInt(charString));
	}

	/**
	 * Returns a new position and does not check that it stays on the board.
	 */
	public BoardPosition Translate(int x, int y) {
		return new BoardPosition(this.HorPos + x, this.VerPos + y);
	}

	public boolean IsEqual(BoardPosition pos) {
		return this.HorPos == pos.HorPos && this.VerPos == pos.VerPos;
	}

}
