/*
 * Keeps an undo stack of moves as two parallel string lists, connections and figures, which
 * AddMove and RemoveLastMove keep the same length. The move count is the size of the connections
 * list.
 */
package elmelio.triangles;

import java.util.ArrayList;
import java.util.List;

public class TrianglesHistory
{
	List<String> connectionsData = new ArrayList<String>();
	List<String> figuresData = new ArrayList<String>();
	
	public int GetMovesCount()
	{
		return this.connectionsData.size();
	}
	
	public void Reset()
	{
		this.connectionsData.clear();
		this.figuresData.clear();
	}
	
	public void AddMove(String connections, String figures)
	{
		this.connectionsData.add(connections);
		this.figuresData.add(figures);
	}
	
	/**
	 * Does nothing unless both lists have entries, so calling it on an empty history is harmless.
	 */
	public void RemoveLastMove()
	{
		if (this.connectionsData.size() > 0 && this.figuresData.size() > 0)
		{
			this.connectionsData.remove(this.connectionsData.size() - 1);
			this.figuresData.remove(this.figuresData.size() - 1);
		}
	}
	
	public String GetLastMoveConnections()
	{
		return this.connectionsData.size() > 0 ? this.connectionsData.get(this.connectionsData.size() - 1) : null;
	}
	
	public String GetLastMoveFigures()
	{
		return this.figuresData.size() > 0 ? this.figuresData.get(this.figuresData.size() - 1) : null;
	}
}
