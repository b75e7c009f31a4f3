/*
 * Tests DotsAI on triangle boards. For levels 0 to 3, each returned line must use the board's own
 * dots and be a legal connection. Asking for a line must never change the board. From level 1 on,
 * a triangle must be closed whenever one can be. Fixed small positions check that levels 2 and 3
 * take the one line that gives nothing away, and that level 3 hands over the smallest chain when
 * every line gives something away.
 */
package elmelio.games.dots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import elmelio.triangles.Board;

public class DotsAITest {

    /** Everything GetBestConnection could change: lines, triangles with owners, joined dots. */
    private static String state(Board board) {
        int joined = 0;
        for (Dot dot : board.Dots)
            joined += dot.ConnectedDots.size();
        return board.GetConnectionsData() + ";" + board.GetTrianglesData() + ";" + joined;
    }

    /**
     * Writes the dot with the lower Y first, or the lower X when both dots are on the same row, so
     * that a line compares equal as text whichever way it was built.
     */
    private static String line(Connection conn) {
        return conn.DotA.Y < conn.DotB.Y || conn.DotA.Y == conn.DotB.Y && conn.DotA.X < conn.DotB.X
                ? conn.toString() : new Connection(conn.DotB, conn.DotA).toString();
    }

    @Test
    public void everyLevelPlaysLegalLinesToTheEndOfAGame() {
        // Each level plays a 6x6 game against itself until it returns null, which must happen only
        // once no line can be drawn.
        for (int level = 0; level <= 3; level++) {
            Board board = new Board(6, 6, "", "");
            DotsAI ai = new DotsAI(board);
            Dot.OwnerType owner = Dot.OwnerType.OwnerA;
            while (true) {
                String before = state(board);
                boolean canClose = board.IsPossibleToClose() != null;
                Connection conn = ai.GetBestConnection(level);
                assertEquals(before, state(board));
                if (conn == null) {
                    assertFalse(board.IsPossibleToConnect());
                    break;
                }
                // The connection must hold the board's own Dot objects, not other objects with the
                // same coordinates.
                assertSame(board.GetDot(conn.DotA.Y, conn.DotA.X), conn.DotA);
                assertSame(board.GetDot(conn.DotB.Y, conn.DotB.X), conn.DotB);
                assertTrue(board.CanConnect(conn.DotA, conn.DotB));

                List<Triangle> closed = board.AddConnection(conn, owner);
                if (level >= 1)
                    assertEquals("level " + level + " closes when it can", canClose, !closed.isEmpty());
                // A move that closes a triangle keeps the same owner for the next line; otherwise
                // the other owner draws next.
                if (closed.isEmpty())
                    owner = owner == Dot.OwnerType.OwnerA ? Dot.OwnerType.OwnerB : Dot.OwnerType.OwnerA;
            }
        }
    }

    @Test
    public void fromLevel2TheOnlySafeLineIsTaken() {
        // Every line but the opposite side gives the opponent a triangle.
        Board board = new Board(2, 2, "0,0-0,1", "");
        // A fresh AI is asked ten times per level, and every answer must be the same line.
        for (int level = 2; level <= 3; level++)
            for (int i = 0; i < 10; i++)
                assertEquals("1,0-1,1", line(new DotsAI(board).GetBestConnection(level)));
    }

    @Test
    public void level3HandsOverTheSmallestChain() {
        // No safe line is left: two lines give away one triangle, three give away two.
        Board board = new Board(3, 3, "0,1-2,2%1,1-2,1%0,1-1,0%0,1-0,2%1,0-1,1%2,1-1,0"
                + "%0,1-1,1%2,2-1,1%2,1-2,2%2,0-2,1%1,0-2,0", "");
        assertEquals(null, board.IsPossibleToClose());
        List<String> smallest = Arrays.asList("0,0-0,1", "0,0-1,0");
        // Each of ten fresh AIs must return one of the two lines next to 0,0, the ones that give
        // away a single triangle.
        for (int i = 0; i < 10; i++) {
            Connection conn = new DotsAI(board).GetBestConnection(3);
            assertNotNull(conn);
            assertTrue(line(conn), smallest.contains(line(conn)));
        }
    }
}
