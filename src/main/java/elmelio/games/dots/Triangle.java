package elmelio.games.dots;

/**
 * A closed triangle and the player who closed it. Saved as "yA,xA-yB,xB-yC,xC-Owner".
 */
public class Triangle {
    public Dot DotA;
    public Dot DotB;
    public Dot DotC;
    public Dot.OwnerType Owner = Dot.OwnerType.OwnerA;

    public Triangle(Dot dotA, Dot dotB, Dot dotC) {
        DotA = dotA;
        DotB = dotB;
        DotC = dotC;
    }

    /**
     * Twice the geometric area, so that it is whole on the grid: a unit right triangle gives 1.
     */
    public int getArea() {
        return Math.abs((DotB.X - DotA.X) * (DotC.Y - DotA.Y) - (DotC.X - DotA.X) * (DotB.Y - DotA.Y));
    }

    /**
     * The same three dots, by their coordinates, in any order.
     */
    public boolean IsLike(Triangle tri) {
        return HasDot(tri.DotA) && HasDot(tri.DotB) && HasDot(tri.DotC);
    }

    private boolean HasDot(Dot dot) {
        return DotA.Equals(dot) || DotB.Equals(dot) || DotC.Equals(dot);
    }

    @Override
    public String toString() {
        return DotA + "-" + DotB + "-" + DotC + "-" + Owner;
    }

    public static Triangle Parse(String data) {
        String[] parts = data.split("-");
        Triangle tri = new Triangle(Dot.Parse(parts[0]), Dot.Parse(parts[1]), Dot.Parse(parts[2]));
        tri.Owner = Dot.OwnerType.valueOf(parts[3].trim());
        return tri;
    }
}
