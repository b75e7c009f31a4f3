package elmelio.games.dots;

/**
 * A straight line between two dots. Saved as "yA,xA-yB,xB".
 */
public class Connection {
    public Dot DotA;
    public Dot DotB;

    public Connection(Dot dotA, Dot dotB) {
        DotA = dotA;
        DotB = dotB;
    }

    /**
     * The same two dots, in either order.
     */
    public boolean Equals(Connection conn) {
        return (DotA.Equals(conn.DotA) && DotB.Equals(conn.DotB)) ||
                (DotA.Equals(conn.DotB) && DotB.Equals(conn.DotA));
    }

    /**
     * True when an endpoint is joined to a dot other than the opposite endpoint, so this line may
     * be a side of a triangle still to be closed.
     */
    public boolean HasConnections() {
        return DotA.ConnectedDots.size() > 1 || DotB.ConnectedDots.size() > 1;
    }

    @Override
    public String toString() {
        return DotA + "-" + DotB;
    }

    /**
     * The dots of the result carry only their coordinates.
     */
    public static Connection Parse(String data) {
        String[] dots = data.split("-");
        return new Connection(Dot.Parse(dots[0]), Dot.Parse(dots[1]));
    }
}
