/*
 * Models a dots board on which a line that forms a triangle with two lines already drawn records
 * that triangle, with an owner and an area. The constructor rebuilds a board from '%'-separated
 * connection and triangle strings. It replays each connection through AddConnection so the
 * triangles form again, then copies the saved owners onto them. CanConnect decides whether a line
 * is legal: it may not skip over a dot, repeat a line, cross a line or start from a dot inside a
 * triangle. The IsPossibleToClose and CloseAll methods search for lines that close triangles and
 * play them. Clone rebuilds connections and triangles against the clone's own dots, looked up by
 * coordinates.
 */
package elmelio.triangles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elmelio.games.StringUtils;
import elmelio.games.dots.BaseDotsBoard;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.games.dots.Dot.OwnerType;
import elmelio.games.dots.PolyClosingResults;
import elmelio.games.dots.Triangle;

public class Board extends BaseDotsBoard {

    /**
     * Every closed triangle with its owner, in closing order; the constructor's owner data,
     * CloneAll's copy and GetOwnerArea all work on this list.
     */
    public List<Triangle> Triangles;

    /**
     * Used only by Clone, which sets the sizes, dots and lists itself.
     */
    private Board() {
        Triangles = new ArrayList<>();
    }

    public Board(int xSize, int ySize, String connData, String triData){
        Triangles = new ArrayList<>();

        // Sizes below 2 leave a board with no dots and no triangles, and the connection and
        // triangle data are ignored.
        if(xSize < 2 || ySize < 2)
            return;

        XSize = xSize;
        YSize = ySize;

        // Dots are added row by row, y outer and x inner, each built as (y, x).
        for(int y = 0; y < YSize; y++ ){
            for(int x = 0; x < XSize; x++){
                Dot dot = new Dot(y, x);
                Dots.add(dot);
            }
        }

        if(!StringUtils.IsNullOrEmpty(connData)){
            String[] arrayConnData = connData.split("%");
            for(String connStr : arrayConnData){
                Connection conn = Connection.Parse(connStr);
                // Parsed dots are looked up again by coordinates so that the connection holds this
                // board's dots. Every triangle it closes starts as OwnerA, and the owner data
                // below corrects that.
                AddConnection(conn.DotA.Y, conn.DotA.X, conn.DotB.Y, conn.DotB.X, OwnerType.OwnerA);
            }
        }

        // This must run after the connections, because FixTriangleOwner only changes triangles
        // that already exist.
        if(!StringUtils.IsNullOrEmpty(triData)){
            String[] arrayTriData = triData.split("%");
            for(String triStr : arrayTriData)
                FixTriangleOwner(triStr);
        }

    }

    @Override
    public BaseDotsBoard Clone(){
        Board boardClone = new Board();
        boardClone.XSize = this.XSize;
        boardClone.YSize = this.YSize;
        boardClone.IsClosingStarted = this.IsClosingStarted;

        // Dots are copied first because the loops below look up the clone's dots by (Y, X) and
        // need them in place.
        CloneDots(boardClone);

        for(Dot dot : this.disabledDots) {
            Dot clonedDot = boardClone.GetDot(dot.Y, dot.X);
            boardClone.disabledDots.add(clonedDot);
        }

        for(Connection connection : Connections) {
            Dot dotA = boardClone.GetDot(connection.DotA.Y, connection.DotA.X);
            Dot dotB = boardClone.GetDot(connection.DotB.Y, connection.DotB.X);

            boardClone.Connections.add(new Connection(dotA, dotB));
        }

        for(Triangle tri : Triangles) {
            Dot dotA = boardClone.GetDot(tri.DotA.Y, tri.DotA.X);
            Dot dotB = boardClone.GetDot(tri.DotB.Y, tri.DotB.X);
            Dot dotC = boardClone.GetDot(tri.DotC.Y, tri.DotC.X);

            Triangle triClone = new Triangle(dotA, dotB, dotC);
            triClone.Owner = tri.Owner;
            boardClone.Triangles.add(triClone);
        }

        return boardClone;
    }

    /**
     * Copies the parsed owner onto every existing triangle that IsLike it. A description that
     * matches no triangle changes nothing and never adds one.
     */
    private void FixTriangleOwner(String triData){
        Triangle triFromData = Triangle.Parse(triData);
        for(Triangle tri : Triangles) {
            if (triFromData.IsLike(tri))
                tri.Owner = triFromData.Owner;
        }
    }

    /**
     * Joins the triangles' toString forms with '%', the separator the constructor splits triData
     * on; no triangles gives an empty string.
     */
    public String GetTrianglesData() {
        String data = "";
        for (Triangle tri : Triangles) {
            if (!StringUtils.IsNullOrEmpty(data))
                data += "%";
            data += tri.toString();
        }
        return data;
    }

    /**
     * Records the line, then finds every dot already joined to both ends. Each such dot is a third
     * corner, so one line can close up to two triangles, one on each side. Example: with P–R and
     * Q–R drawn, adding P–Q finds R in both neighbour lists and returns triangle (P, Q, R). A
     * triangle is skipped when IsConveringTriangle reports an overlap with an existing one.
     */
    public List<Triangle> AddConnection(Connection connection, OwnerType owner){

        Connections.add(connection);

        Dot dotA = connection.DotA;
        Dot dotB = connection.DotB;

        List<Triangle> list = new ArrayList<>();

        for(Dot dA : dotA.ConnectedDots){
            for(Dot dB : dotB.ConnectedDots){
                if(dA == dB){
                    Triangle triangle = new Triangle(dotA, dotB, dA);
                    triangle.Owner = owner;
                    if(!IsConveringTriangle(triangle))
                    {
                        list.add(triangle);
                        Triangles.add(triangle);
                    }
                }
            }
        }

        // The ends are linked only after the search, so neither end is found as a common neighbour
        // of the new line itself.
        dotA.ConnectedDots.add(dotB);
        dotB.ConnectedDots.add(dotA);

        return list;
    }

    public List<Triangle> AddConnection(int yA, int xA, int yB, int xB, OwnerType owner){
        return AddConnection(new Connection(GetDot(yA, xA), GetDot(yB, xB)), owner);
    }

    @Override
    public void AddConnection(int yA, int xA, int yB, int xB) {
        AddConnection(new Connection(GetDot(yA, xA), GetDot(yB, xB)), OwnerType.OwnerA);
    }

    public List<Dot> GetPossibleConnectingDots(Dot d){
        List<Dot> dots = new ArrayList<>();
        for(Dot dot : Dots){
            if(CanConnect(d, dot))
                dots.add(dot);
        }
        return dots;
    }

    @Override
    public boolean CanConnect(Dot dA, Dot dB){
        // A dot is never joined to itself; the closing searches rely on this when a neighbour list
        // contains the other end.
        if(dA.Equals(dB)) return false;

        int dy = Math.abs(dA.Y - dB.Y);
        int dx = Math.abs(dA.X - dB.X);

        // A straight vertical or horizontal line longer than one step would pass over the dot
        // between its ends.
        if((dx == 0 && dy > 1) || (dy == 0 && dx > 1))
            return false;

        double min = Math.min(dx, dy);
        double max = Math.max(dx, dy);

        // When dx and dy share a factor, the line passes through another grid dot. Example: dx 4,
        // dy 6 are both even, so the line passes the dot at offset (2, 3). The guard on both being
        // above 1 also keeps min from being 0.
        if (dx > 1 && dy > 1 &&
                (max%min == 0 || (max%2 == 0 && min%2 == 0) || (max%3 == 0 && min%3 == 0)))
            return false;

        // Do not start new connections fom dots covered by some triangle.
        if(IsDotCoveredByTriangle(dA) || IsDotCoveredByTriangle(dB))
            return false;

        Connection connection = new Connection(dA, dB);

        for(Connection conn : Connections) {
            if (conn.Equals(connection)) return false;
            // Lines that share an end meet only at that dot. They skip the crossing test, which
            // would count the shared dot as a crossing.
            if(IsTouching(conn, connection)) continue;
            if (CheckConnectionsCross(conn, connection)) return false;
        }

        return true;
    }

    /**
     * Plays, as OwnerB, every line that closes a triangle next to initialConnection, then repeats
     * around each line it played with the budget that is left. Example: maxArea 10 and a first
     * triangle of area 4 leave 6 for the recursion. The walk stops as soon as the running sum
     * passes the budget and returns that sum, so the result may exceed maxArea.
     */
    @Override
    public int CloseAll(Connection initialConnection, Connection firstClosingConnection, int maxArea){

        if(maxArea > 0) {

            int sum = 0;

            List<Connection> newConnections = new ArrayList<>();
            Connection connection = firstClosingConnection;
            if (connection == null)
                connection = IsPossibleToClose(initialConnection);
            while (connection != null) {
                newConnections.add(connection);
                List<Triangle> list = AddConnection(connection.DotA.Y, connection.DotA.X, connection.DotB.Y, connection.DotB.X, OwnerType.OwnerB);
                for (Triangle t : list)
                    sum += t.getArea();

                if(sum > maxArea) return sum;

                connection = IsPossibleToClose(initialConnection);
            }

            for (Connection conn : newConnections) {
                int area = CloseAll(conn, null, maxArea - sum);
                sum += area;
            }

            return sum;
        } else
            return 0;
    }

    /**
     * Plays, for the given owner, lines that close triangles anywhere on the board until none is
     * left, and returns the total area closed.
     */
    @Override
    public int CloseAll(OwnerType owner) {
        int sum = 0;
        Connection connection = IsPossibleToClose();
        while (connection != null) {
            List<Triangle> list = AddConnection(connection.DotA.Y, connection.DotA.X, connection.DotB.Y, connection.DotB.X, owner);
            for (Triangle t : list)
                sum += t.getArea();
            connection = IsPossibleToClose();
        }

        return sum;
    }

    /**
     * Like CloseAll(owner) but always as OwnerA. It starts from firstClosingConnection when one is
     * given and records each line played along with the area.
     */
    public PolyClosingResults TryCloseAll(Connection firstClosingConnection){
        PolyClosingResults results = new PolyClosingResults();

        Connection connection = firstClosingConnection;
        if(connection == null)
            connection = IsPossibleToClose();

        while (connection != null) {
            List<Triangle> list = AddConnection(connection.DotA.Y, connection.DotA.X, connection.DotB.Y, connection.DotB.X, OwnerType.OwnerA);
            for(Triangle t : list)
                results.ClosedArea += t.getArea();
            results.CreatedConnections.add(connection);

            connection = IsPossibleToClose();
        }

        return results;
    }

    /**
     * Returns the shared edge when the two triangles have exactly two dots in common, otherwise
     * null.
     */
    public Connection GetCommonConnection(Triangle pA, Triangle pB){

        List<Dot> first = new ArrayList<>();
        first.add(pA.DotA);
        first.add(pA.DotB);
        first.add(pA.DotC);

        List<Dot> second = new ArrayList<>();
        second.add(pB.DotA);
        second.add(pB.DotB);
        second.add(pB.DotC);

        List<Dot> list = Dot.Intersect(first, second);

        if(list.size() != 2)
            return null;
        else
            return new Connection(list.get(0), list.get(1));
    }

    /**
     * Intersects the two infinite lines and tests whether the point lies within both segments'
     * bounding boxes. Example: (0,0)–(2,2) and (0,2)–(2,0) as (X,Y) give slopes 1 and -1 and
     * intercepts 0 and 2, so crossX = 2/2 = 1 and crossY = 1, which is inside both boxes, so the
     * result is true.
     */
    private boolean CheckConnectionsCross(Connection connA, Connection connB){

        double connA_AX = connA.DotA.X;
        double connA_AY = connA.DotA.Y;
        double connA_BX = connA.DotB.X;
        double connA_BY = connA.DotB.Y;

        double connB_AX = connB.DotA.X;
        double connB_AY = connB.DotA.Y;
        double connB_BX = connB.DotB.X;
        double connB_BY = connB.DotB.Y;

        double crossX, crossY;

        double diffA_X = connA_BX - connA_AX,
               diffA_Y = connA_BY - connA_AY,
               diffB_X = connB_BX - connB_AX,
               diffB_Y = connB_BY - connB_AY;

        // Two vertical or two horizontal lines are parallel and are reported as not crossing.
        // Other parallel pairs make the division below infinite or NaN, which fails every range
        // comparison.
        if((diffA_X == 0 && diffB_X == 0) || (diffA_Y == 0 && diffB_Y == 0)) return false;

        // y = slopeA * x + interceptA;
        double slopeA = diffA_Y/diffA_X,
               interceptA = connA_AY - slopeA*connA_AX;

        double slopeB = diffB_Y/diffB_X,
               interceptB = connB_AY - slopeB*connB_AX;

        // A vertical line has an infinite slope, so its x is used directly and y comes from the
        // other line.
        if(diffA_X == 0){
            crossX = connA_AX;
            crossY = slopeB*crossX + interceptB;
        } else
        if(diffB_X == 0){
            crossX = connB_AX;
            crossY = slopeA * crossX + interceptA;
        } else
        {
            crossX = (interceptB - interceptA) / (slopeA - slopeB);
            // For a horizontal line the known y is used rather than recomputed, which avoids
            // rounding error.
            if(diffA_Y == 0){
                crossY = connA_AY;
            } else
            if(diffB_Y == 0){
                crossY = connB_AY;
            } else
                crossY = slopeA * crossX + interceptA;
        }

        // The comparisons are inclusive, so a line that ends on another line also counts as
        // crossing.
        return  crossX >= Math.min(connA_AX, connA_BX) &&
                crossX <= Math.max(connA_AX, connA_BX) &&
                crossX >= Math.min(connB_AX, connB_BX) &&
                crossX <= Math.max(connB_AX, connB_BX) &&
                crossY >= Math.min(connA_AY, connA_BY) &&
                crossY <= Math.max(connA_AY, connA_BY) &&
                crossY >= Math.min(connB_AY, connB_BY) &&
                crossY <= Math.max(connB_AY, connB_BY);
    }

   public int GetOwnerArea(OwnerType owner){
        int sum = 0;
        for(Triangle tri : Triangles)
            if (tri.Owner == owner)
                sum += tri.getArea();

        return sum;
    }

    public boolean IsDotCoveredByTriangle(Dot dot){
        for(Triangle tri : Triangles) {
            if (IsDotCoveredByTriangle(dot, tri))
                return true;
        }
        return false;
    }

    /**
     * Signs of the three edge cross products tell which side of each edge the dot is on. The dot
     * is strictly inside only when all three are nonzero with the same sign, so a dot on an edge
     * or corner is not covered. Example: corners (Y,X) (0,0), (0,3), (3,0) and dot (1,1) give N1 =
     * N2 = N3 = 3, so the result is true.
     */
    public boolean IsDotCoveredByTriangle(Dot dot, Triangle tri) {

        Dot dotA = tri.DotA;
        Dot dotB = tri.DotB;
        Dot dotC = tri.DotC;

        int N1 = (dot.Y - dotA.Y)*(dotB.X - dotA.X) - (dot.X - dotA.X)*(dotB.Y - dotA.Y);
        int N2 = (dot.Y - dotB.Y)*(dotC.X - dotB.X) - (dot.X - dotB.X)*(dotC.Y - dotB.Y);
        int N3 = (dot.Y - dotC.Y)*(dotA.X - dotC.X) - (dot.X - dotC.X)*(dotA.Y - dotC.Y);

        return  (N2*N3 > 0) && (N1*N2 > 0);
    }

    /**
     * True when any vertex of an existing triangle lies strictly inside the candidate, or the
     * candidate's third dot inside an existing triangle: one line may close two triangles, one
     * inside the other. Its other two dots are the ends of a line CanConnect allowed.
     */
    private boolean IsConveringTriangle(Triangle triangle){
        for (Triangle tri : Triangles) {
            if (IsDotCoveredByTriangle(tri.DotA, triangle) ||
                IsDotCoveredByTriangle(tri.DotB, triangle) ||
                IsDotCoveredByTriangle(tri.DotC, triangle) ||
                IsDotCoveredByTriangle(triangle.DotC, tri))
                return true;
        }

        return false;
    }

    /**
     * Compares endpoint sequence numbers, so two lines touch when they share at least one dot. A
     * line compared with an equal line gives false.
     */
    public boolean IsTouching(Connection connA, Connection connB) {
        boolean result = false;

        if (!connA.Equals(connB)) {
            int iA_A = GetDotSequance(connA.DotA);
            int iA_B = GetDotSequance(connA.DotB);
            int iB_A = GetDotSequance(connB.DotA);
            int iB_B = GetDotSequance(connB.DotB);

            if (iA_A == iB_A || iA_A == iB_B)
                result = true;
            else if (iA_B == iB_A || iA_B == iB_B)
                result = true;
        }

        return result;
    }

    /**
     * Looks for a line that closes a triangle using lastConnection as one side. A neighbour d of
     * one end, joined to the other end, closes triangle (d, DotA, DotB). The first legal,
     * non-overlapping candidate is returned, or null when there is none. The other end appears in
     * its own neighbour list, but CanConnect rejects joining it to itself.
     */
    @Override
    public Connection IsPossibleToClose(Connection lastConnection) {

        for(Dot d : lastConnection.DotA.ConnectedDots){

            if(CanConnect(d, lastConnection.DotB) &&
                    !IsConveringTriangle(new Triangle(d, lastConnection.DotB, lastConnection.DotA)))
                return new Connection(d, lastConnection.DotB);

        }

        for(Dot d : lastConnection.DotB.ConnectedDots){

            if(CanConnect(d, lastConnection.DotA) &&
                    !IsConveringTriangle(new Triangle(d, lastConnection.DotA, lastConnection.DotB)))
                return new Connection(d, lastConnection.DotA);

        }

        return null;
    }

    /**
     * Tries each pair of connections once (i < j). When the two share an end, dotC is that shared
     * end and dotA, dotB are the far ends. Joining dotA to dotB would close the triangle, so the
     * first legal, non-overlapping pair is returned. Pairs with no shared end leave dotA null and
     * are skipped.
     */
    @Override
    public Connection IsPossibleToClose() {
        Connection connection = null;

        List<Connection> withConnections = new ArrayList<Connection>();
        for(Connection connA : Connections) {
            if(connA.HasConnections())
                withConnections.add(connA);
        }

        if(withConnections.size() == 0)
            return connection;

        for(int i = 0; i < withConnections.size(); i++) {
            Connection connA = withConnections.get(i);
            for(int j = i + 1; j < withConnections.size(); j++) {
                Connection connB = withConnections.get(j);
                Dot dotA = null, dotB = null, dotC = null;
                if (connA.DotA == connB.DotA) {
                    dotA = connA.DotB;
                    dotB = connB.DotB;
                    dotC = connA.DotA;
                } else
                if (connA.DotA == connB.DotB) {
                    dotA = connA.DotB;
                    dotB = connB.DotA;
                    dotC = connA.DotA;
                } else
                if (connA.DotB == connB.DotA) {
                    dotA = connA.DotA;
                    dotB = connB.DotB;
                    dotC = connA.DotB;
                } else
                if (connA.DotB == connB.DotB) {
                    dotA = connA.DotA;
                    dotB = connB.DotA;
                    dotC = connA.DotB;
                }

                if (dotA != null && dotB != null) {
                    if (CanConnect(dotA, dotB)) {
                        if (!IsConveringTriangle(new Triangle(dotA, dotB, dotC)))
                            return new Connection(dotA, dotB);
                    }
                }
            }
        }
        return connection;
    }

    @Override
    public Connection IsPossibleToLeaveOpened(Connection connectionToClose) {
        return null;
    }
}
