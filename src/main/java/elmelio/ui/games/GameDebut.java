/*
 * Pairs a debut title with its data string; GameSettings keeps a static list of these.
 */
package elmelio.ui.games;

import java.util.List;

public class GameDebut {
	public String title;
	public String data;
	
	public GameDebut(String title, String data) {
		this.title = title;
		this.data = data;
	}
	
	public static List<GameDebut> parseDebiutList(String data) {
		return null;
	}
}
