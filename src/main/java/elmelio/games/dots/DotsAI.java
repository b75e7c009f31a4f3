package elmelio.games.dots;

/**
 * The computer player of a dots game.
 */
public class DotsAI {
    protected BaseDotsBoard board;

    public DotsAI(BaseDotsBoard board) {
        this.board = board;
    }

    /**
     * A legal connection of the board's own dots, or null when no line is left.
     */
    public Connection GetBestConnection(int difficulty) {
        for (int i = 0; i < board.Dots.size(); i++)
            for (int j = i + 1; j < board.Dots.size(); j++)
                if (board.CanConnect(board.Dots.get(i), board.Dots.get(j)))
                    return new Connection(board.Dots.get(i), board.Dots.get(j));
        return null;
    }
}
