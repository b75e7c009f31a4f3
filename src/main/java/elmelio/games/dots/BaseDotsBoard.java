package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

/**
 * A board of XSize by YSize dots and the connections drawn between them.
 */
public abstract class BaseDotsBoard {

    public int XSize;
    public int YSize;

    /** Row by row: the dot (y, x) stands at y * XSize + x. */
    protected List<Dot> Dots = new ArrayList<>();
    protected List<Connection> Connections = new ArrayList<>();
    /** Dots covered by a triangle: no line may start or end there. */
    protected List<Dot> disabledDots = new ArrayList<>();
    protected boolean IsClosingStarted = false;

    public abstract BaseDotsBoard Clone();

    public abstract void AddConnection(int yA, int xA, int yB, int xB);

    public abstract boolean CanConnect(Dot dA, Dot dB);

    public abstract int CloseAll(Connection initialConnection, Connection firstClosingConnection, int maxArea);

    public abstract int CloseAll(Dot.OwnerType owner);

    public abstract Connection IsPossibleToClose(Connection lastConnection);

    public abstract Connection IsPossibleToClose();

    public abstract Connection IsPossibleToLeaveOpened(Connection connectionToClose);

    public abstract boolean IsDotCoveredByTriangle(Dot dot);

    /**
     * Null outside the board.
     */
    public Dot GetDot(int y, int x) {
        if (x < 0 || y < 0 || x >= XSize || y >= YSize)
            return null;
        return Dots.get(y * XSize + x);
    }

    protected int GetDotSequance(Dot dot) {
        return dot.Y * XSize + dot.X;
    }

    /**
     * Fills the target with dots of its own at the same places, joined as these are.
     */
    protected void CloneDots(BaseDotsBoard target) {
        target.Dots.clear();
        for (Dot dot : Dots)
            target.Dots.add(new Dot(dot.Y, dot.X));
        for (Dot dot : Dots) {
            Dot clone = target.GetDot(dot.Y, dot.X);
            for (Dot connected : dot.ConnectedDots)
                clone.ConnectedDots.add(target.GetDot(connected.Y, connected.X));
        }
    }

    public String GetConnectionsData() {
        StringBuilder data = new StringBuilder();
        for (Connection conn : Connections) {
            if (data.length() > 0)
                data.append("%");
            data.append(conn.toString());
        }
        return data.toString();
    }

    /**
     * Twice the area of the whole board, in the unit of Triangle.getArea: 18 for 4 x 4 dots.
     */
    public int GetTotalArea() {
        return 2 * (XSize - 1) * (YSize - 1);
    }

    /**
     * True while some pair of dots can still be joined.
     */
    public boolean IsPossibleToConnect() {
        for (int i = 0; i < Dots.size(); i++)
            for (int j = i + 1; j < Dots.size(); j++)
                if (CanConnect(Dots.get(i), Dots.get(j)))
                    return true;
        return false;
    }

    /**
     * The dots that lie inside a triangle.
     */
    public List<Dot> GetDisabledDots() {
        for (Dot dot : Dots)
            if (!disabledDots.contains(dot) && IsDotCoveredByTriangle(dot))
                disabledDots.add(dot);
        return disabledDots;
    }
}
