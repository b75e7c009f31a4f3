package elmelio.triangles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import elmelio.games.dots.Dot;
import elmelio.games.dots.Dot.OwnerType;
import elmelio.games.dots.Triangle;

public class BoardTest {

    private static final OwnerType A = OwnerType.OwnerA;
    private static final OwnerType B = OwnerType.OwnerB;

    /** CanConnect reads only coordinates, so a fresh Dot stands for the board's one. */
    private static boolean canConnect(Board board, int yA, int xA, int yB, int xB) {
        return board.CanConnect(new Dot(yA, xA), new Dot(yB, xB));
    }

    private static int gcd(int a, int b) {
        return b == 0 ? a : gcd(b, a % b);
    }

    @Test
    public void linesJoinDotsWithNoDotBetweenThem() {
        // Neighbours and any slant with coprime steps; long straight lines and lines through a dot are refused.
        Board board = new Board(7, 7, "", "");
        for (int y = 0; y < 7; y++)
            for (int x = 0; x < 7; x++)
                assertEquals(y + "," + x, gcd(y, x) == 1, canConnect(board, 6, 0, 6 - y, x));
    }

    @Test
    public void crossingAndDuplicateLinesAreRefused() {
        Board board = new Board(4, 4, "0,0-1,1%2,0-3,2%0,3-2,2", "");
        assertFalse(canConnect(board, 0, 1, 1, 0));   // diagonal across diagonal
        assertFalse(canConnect(board, 2, 1, 3, 0));   // across a long slant
        assertFalse(canConnect(board, 2, 1, 3, 1));   // vertical across a long slant
        assertFalse(canConnect(board, 1, 2, 1, 3));   // horizontal across a steep slant
        assertFalse(canConnect(board, 1, 1, 0, 0));   // duplicate, either order
        assertFalse(canConnect(board, 0, 0, 1, 1));
        assertTrue(canConnect(board, 1, 1, 2, 0));    // touching at shared ends is fine
        assertTrue(canConnect(board, 1, 0, 2, 2));    // beside a long slant
    }

    @Test
    public void closedTrianglesScoreTheirDoubledAreaAndCoverDots() {
        Board board = new Board(4, 4, "0,0-0,1%0,1-1,1", "");
        assertEquals(18, board.GetTotalArea());
        List<Triangle> closed = board.AddConnection(1, 1, 0, 0, B);
        assertEquals(1, closed.size());
        assertEquals(B, closed.get(0).Owner);
        assertEquals(1, board.GetOwnerArea(B));
        assertEquals(0, board.GetOwnerArea(A));
        assertEquals(1, ((Board) board.Clone()).GetOwnerArea(B));

        // One line closing both halves of a square.
        board = new Board(4, 4, "1,0-1,1%1,1-2,1%2,1-2,0%2,0-1,0", "");
        assertEquals(2, board.AddConnection(1, 0, 2, 1, A).size());
        assertEquals(2, board.GetOwnerArea(A));

        // A large triangle with three dots inside: no line may start or end there.
        board = new Board(4, 4, "0,0-1,3%1,3-3,2", "");
        assertEquals(7, board.AddConnection(3, 2, 0, 0, A).get(0).getArea());
        List<Dot> disabled = board.GetDisabledDots();
        assertEquals("[1,1, 1,2, 2,2]", disabled.toString());
        assertFalse(canConnect(board, 1, 1, 0, 1));
        assertFalse(canConnect(board, 3, 3, 2, 2));
        assertTrue(canConnect(board, 0, 0, 0, 1));
    }

    @Test
    public void aTriangleOverAnotherIsNotRecorded() {
        // The small triangle (0,0)(1,2)(1,3) first, then the large one around (1,2).
        Board board = new Board(4, 4, "0,0-1,2%1,2-1,3%1,3-0,0%1,3-3,2", "");
        assertTrue(canConnect(board, 3, 2, 0, 0));
        assertTrue(board.AddConnection(3, 2, 0, 0, A).isEmpty());
        assertEquals(1, board.GetOwnerArea(A));

        // One line closing both: only one of them counts.
        board = new Board(4, 4, "1,3-3,2%3,2-0,0%1,2-0,0%1,2-1,3", "");
        assertEquals(1, board.AddConnection(0, 0, 1, 3, A).size());
        assertEquals(7, board.GetOwnerArea(A));
    }

    /** The 12 sides of a 3 x 3 board's squares, then the given diagonals. */
    private static Board squares(String diagonals) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 3; i++)
            data.append(i).append(",0-").append(i).append(",1%").append(i).append(",1-").append(i).append(",2%")
                    .append("0,").append(i).append("-1,").append(i).append("%1,").append(i).append("-2,").append(i).append("%");
        return new Board(3, 3, data + diagonals, "");
    }

    @Test
    public void gameEndsAtMoreThanHalfTheAreaOrWithNoLineLeft() {
        Game game = new Game(null);
        game.board = new Board(4, 4, "", "");
        assertFalse(game.IsGameOver());

        game.board = squares("0,0-1,1%0,1-1,2");
        assertEquals(4 * 2, game.board.GetTotalArea());
        assertEquals(4, game.board.GetOwnerArea(A));
        assertFalse(game.IsGameOver());                  // exactly half
        game.board.AddConnection(1, 0, 2, 1, A);
        assertTrue(game.board.IsPossibleToConnect());
        assertTrue(game.IsGameOver());                   // 6 of 8

        game.board = squares("0,0-1,1%0,1-1,2");
        game.board.AddConnection(1, 0, 2, 1, B);
        assertFalse(game.IsGameOver());
        game.board.AddConnection(1, 1, 2, 2, B);
        assertFalse(game.board.IsPossibleToConnect());
        assertTrue(game.IsGameOver());                   // 4 : 4, no line left
    }

    /** Triangles of both owners, a covered dot and an open corner. */
    private static Board playedBoard() {
        Board board = new Board(4, 4, "", "");
        board.AddConnection(0, 0, 0, 1, A);
        board.AddConnection(0, 1, 1, 1, B);
        board.AddConnection(1, 1, 0, 0, A);
        board.AddConnection(1, 0, 2, 2, B);
        board.AddConnection(2, 2, 3, 1, A);
        board.AddConnection(3, 1, 1, 0, B);
        board.AddConnection(1, 1, 1, 2, A);
        return board;
    }

    @Test
    public void savedGameDataRebuildsTheSameBoard() {
        Board board = playedBoard();
        // As Game.StoreGame writes it and Game.ContinueGame reads it back.
        String saved = board.GetConnectionsData() + ";" + board.GetTrianglesData();
        String[] data = saved.split(";");
        Board restored = new Board(4, 4, data[0], data[1]);

        assertEquals(board.GetConnectionsData(), restored.GetConnectionsData());
        assertEquals(board.GetTrianglesData(), restored.GetTrianglesData());
        assertEquals(1, restored.GetOwnerArea(A));
        assertEquals(3, restored.GetOwnerArea(B));
        assertEquals("[2,1]", restored.GetDisabledDots().toString());
        // The dots are joined again: a restored side closes a new triangle.
        assertFalse(canConnect(restored, 1, 2, 1, 1));
        assertEquals(1, restored.AddConnection(1, 2, 0, 1, A).size());
    }

    private static void play(Game game, int yA, int xA, int yB, int xB, OwnerType owner) {
        game.board.AddConnection(yA, xA, yB, xB, owner);
        game.StoreHistory();
    }

    @Test
    public void undoRebuildsTheBoardTwoMovesBack() {
        Game game = new Game(null);
        game.board = new Board(4, 4, "", "");
        game.isGameStarted = true;
        play(game, 0, 0, 0, 1, A);
        play(game, 0, 1, 1, 1, A);
        play(game, 1, 1, 0, 0, B);
        String connections = game.board.GetConnectionsData();
        String triangles = game.board.GetTrianglesData();
        play(game, 2, 0, 3, 0, A);
        play(game, 3, 0, 3, 1, B);

        game.UndoMove();
        assertEquals(connections, game.board.GetConnectionsData());
        assertEquals(triangles, game.board.GetTrianglesData());
        assertEquals(1, game.board.GetOwnerArea(B));

        game.UndoMove();
        assertEquals("0,0-0,1", game.board.GetConnectionsData());
        game.UndoMove();                                 // a single move is kept
        assertEquals("0,0-0,1", game.board.GetConnectionsData());

        // Not during the computer's turn.
        play(game, 1, 1, 1, 2, A);
        game.isSinglePlayer = true;
        game.isAutoPlayerTurn = true;
        game.UndoMove();
        assertEquals("0,0-0,1%1,1-1,2", game.board.GetConnectionsData());
    }
}
