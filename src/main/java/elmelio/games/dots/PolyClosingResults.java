package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

/**
 * What closing all closable triangles gave: their area and the connections drawn for it.
 */
public class PolyClosingResults {
    public int ClosedArea = 0;
    public List<Connection> CreatedConnections = new ArrayList<>();
}
