/*
 * Callback given the x and y positions of a selected board cell.
 */
package elmelio.ui.games;

public interface BoardCellSelectedListener {
	void OnCellSelected(int xCellPos, int yCellPos);
}
