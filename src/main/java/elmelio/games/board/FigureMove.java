/*
 * Describes one move of a piece: its start square, its target square (kept in the inherited
 * ToPos), a captured square, the move type and whether the piece was upgraded.
 */
package elmelio.games.board;

import elmelio.games.checkers.CheckerMove;

public class FigureMove extends PositionMove {
	public BoardPosition FromPos;
	public BoardPosition BeatPos;

	public FigureMoveType Type;

	public boolean WasUpgraded;

	public FigureMove(BoardPosition from, BoardPosition to) {
		this.FromPos = from;
		this.ToPos = to;
	}

	/**
	 * Matches only the start and target squares, so the type and the captured square are ignored.
	 */
	public boolean IsEqual(CheckerMove move) {
		return this.FromPos.IsEqual(move.FromPos) && this.ToPos
				.IsEqual(move.ToPos);
	}

	/**
	 * Formats moves like "W[c3>d4]" for a SimpleMove and "B[c3xe5]" for any other type. The letter
	 * comes from the inherited Color, with any colour other than white printed as B.
	 */
	@Override
	public String toString() {
		return this.Color == FigureColor.WHITE ? (this.Type == FigureMoveType.SimpleMove ? String
				.format("W[%s>%s]", this.FromPos.toString(),
						this.ToPos.toString())
				: String.format("W[%sx%s]", this.FromPos.toString(),
						this.ToPos.toString()))
				: (this.Type == FigureMoveType.SimpleMove ? String.format(
						"B[%s>%s]", this.FromPos.toString(),
						this.ToPos.toString()) : String.format("B[%sx%s]",
						this.FromPos.toString(), this.ToPos.toString()));
	}
}
