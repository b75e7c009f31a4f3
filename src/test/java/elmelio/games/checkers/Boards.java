package elmelio.games.checkers;

import java.util.Arrays;

import elmelio.games.board.BoardPosition;

/**
 * Board strings for tests: pieces are written as square and symbol, e.g. "c3w" or "d4B" (a black
 * queen); rows count from the bottom, as BoardPosition prints them.
 */
public final class Boards {

	public static String Of(int size, String pieces) {
		char[] cells = new char[size * size];
		Arrays.fill(cells, '_');
		for (String piece : pieces.split(" ")) {
			BoardPosition pos = At(size, piece.substring(0, piece.length() - 1));
			cells[pos.VerPos * size + pos.HorPos] = piece.charAt(piece.length() - 1);
		}
		return new String(cells);
	}

	public static BoardPosition At(int size, String square) {
		return new BoardPosition(square.charAt(0) - 'a', size - Integer.parseInt(square.substring(1)));
	}

	public static BoardPosition At(String square) {
		return At(8, square);
	}
}
