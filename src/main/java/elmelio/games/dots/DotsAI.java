package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The computer player of a dots game. Lines are tried only on clones of the board, so the board
 * it was given never changes.
 */
public class DotsAI {
    protected BaseDotsBoard board;
    private Random random = new Random();

    public DotsAI(BaseDotsBoard board) {
        this.board = board;
    }

    /**
     * A legal connection of the board's own dots, or null when no line is left.
     * Level 0 draws any line. From level 1 a line that closes a triangle comes first. Level 2 then
     * prefers a line after which the opponent can close nothing. Level 3 weighs every line over
     * whole chains: a closing line by the area it lets this player take, any other by the area it
     * hands over.
     */
    public Connection GetBestConnection(int difficulty) {
        List<Connection> lines = GetPossibleConnections();
        if (lines.isEmpty())
            return null;
        if (difficulty <= 0)
            return RandomOf(lines);
        if (difficulty >= 3)
            return GetWeighedConnection(lines);

        Connection closing = board.IsPossibleToClose();
        if (closing != null)
            return closing;
        if (difficulty == 1)
            return RandomOf(lines);

        List<Connection> safe = new ArrayList<>();
        for (Connection line : lines) {
            BaseDotsBoard clone = board.Clone();
            if (clone.IsPossibleToClose(AddTo(clone, line)) == null)
                safe.add(line);
        }
        return RandomOf(safe.isEmpty() ? lines : safe);
    }

    /**
     * Every closing line is found next to a connection that is one of its triangle's sides. The
     * one whose chain gives the largest area is drawn, unless the board names a line that leaves
     * it open. With no closing line, a line that hands over the smallest chain is drawn.
     */
    private Connection GetWeighedConnection(List<Connection> lines) {
        int maxArea = board.GetTotalArea();
        List<Connection> best = new ArrayList<>();
        int bestArea = 0;
        for (Connection conn : board.Connections) {
            Connection closing = board.IsPossibleToClose(conn);
            if (closing == null)
                continue;
            BaseDotsBoard clone = board.Clone();
            Connection cloned = OnBoard(clone, closing);
            int area = clone.CloseAll(cloned, cloned, maxArea);
            if (area > bestArea)
                best.clear();
            if (area >= bestArea) {
                bestArea = area;
                best.add(closing);
            }
        }
        if (!best.isEmpty()) {
            Connection closing = RandomOf(best);
            Connection opened = board.IsPossibleToLeaveOpened(closing);
            if (opened != null && board.CanConnect(opened.DotA, opened.DotB))
                return opened;
            return closing;
        }

        int leastArea = Integer.MAX_VALUE;
        for (Connection line : lines) {
            BaseDotsBoard clone = board.Clone();
            Connection cloned = AddTo(clone, line);
            int area = clone.CloseAll(cloned, null, maxArea);
            if (area < leastArea)
                best.clear();
            if (area <= leastArea) {
                leastArea = area;
                best.add(line);
            }
        }
        return RandomOf(best);
    }

    private List<Connection> GetPossibleConnections() {
        List<Connection> lines = new ArrayList<>();
        for (int i = 0; i < board.Dots.size(); i++)
            for (int j = i + 1; j < board.Dots.size(); j++)
                if (board.CanConnect(board.Dots.get(i), board.Dots.get(j)))
                    lines.add(new Connection(board.Dots.get(i), board.Dots.get(j)));
        return lines;
    }

    /**
     * The same line between the clone's dots.
     */
    private static Connection OnBoard(BaseDotsBoard clone, Connection line) {
        return new Connection(clone.GetDot(line.DotA.Y, line.DotA.X), clone.GetDot(line.DotB.Y, line.DotB.X));
    }

    private static Connection AddTo(BaseDotsBoard clone, Connection line) {
        clone.AddConnection(line.DotA.Y, line.DotA.X, line.DotB.Y, line.DotB.X);
        return OnBoard(clone, line);
    }

    private Connection RandomOf(List<Connection> lines) {
        return lines.get(random.nextInt(lines.size()));
    }
}
