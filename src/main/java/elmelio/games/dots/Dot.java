package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

/**
 * A point of the board grid: X is its column, Y its row.
 */
public class Dot {

    /**
     * OwnerA is the first player (the human in single player), OwnerB the second (the computer).
     */
    public enum OwnerType {
        OwnerA, OwnerB
    }

    public int X;
    public int Y;

    /** The dots joined to this one by a connection. */
    public List<Dot> ConnectedDots = new ArrayList<>();

    public Dot(int y, int x) {
        Y = y;
        X = x;
    }

    public boolean Equals(Dot dot) {
        return dot != null && X == dot.X && Y == dot.Y;
    }

    /**
     * The dots of the first list that stand, by their coordinates, in the second too.
     */
    public static List<Dot> Intersect(List<Dot> first, List<Dot> second) {
        List<Dot> list = new ArrayList<>();
        for (Dot a : first)
            for (Dot b : second)
                if (a.Equals(b)) {
                    list.add(a);
                    break;
                }
        return list;
    }

    @Override
    public String toString() {
        return Y + "," + X;
    }

    static Dot Parse(String data) {
        String[] yx = data.split(",");
        return new Dot(Integer.parseInt(yx[0].trim()), Integer.parseInt(yx[1].trim()));
    }
}
