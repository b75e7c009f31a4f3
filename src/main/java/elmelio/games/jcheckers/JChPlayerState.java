/*
 * Scores one colour's checkers by adding up a per-square table value for every cell that holds a
 * checker of that colour. The table used depends on whether that colour moves up or down the
 * board. The sum, TotalPosScores, is the input to both GetValue overloads and to IsMaxScores.
 */
package elmelio.games.jcheckers;

import elmelio.games.board.FigureColor;
import elmelio.games.board.FigureOrientation;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.games.rcheckers.RChPlayerState;

public class JChPlayerState extends RChPlayerState {

    /**
     * Indexed as [VerPos][HorPos] and used when the colour's orientation is UP; jToDownScores is
     * used in every other case.
     */
    private static int[][] jToUpScores;
    private static int[][] jToDownScores;
    public static int MaxScores;
    public static int MinScores;

    static {
        jToDownScores = new int[8][];

        jToDownScores[0] = new int[] {3, 3, 3, 3, 2, 1, -1, -1};
        jToDownScores[1] = new int[] {4, 4, 4, 4, 3, 2, 1, 0};
        jToDownScores[2] = new int[] {5, 5, 5, 5, 4, 3, 2, 1};
        jToDownScores[3] = new int[] {6, 6, 6, 6, 5, 4, 3, 2};
        jToDownScores[4] = new int[] {7, 7, 7, 7, 6, 5, 4, 3};
        jToDownScores[5] = new int[] {9, 9, 8, 8, 7, 6, 5, 4};
        jToDownScores[6] = new int[] {10, 10, 9, 8, 7, 6, 5, 4};
        jToDownScores[7] = new int[] {12, 11, 10, 9, 7, 6, 5, 4};

        jToUpScores = new int[8][];

        jToUpScores[0] = new int[] {4, 5, 6, 7, 9, 10, 11, 12};
        jToUpScores[1] = new int[] {4, 5, 6, 7, 8, 9, 10, 10};
        jToUpScores[2] = new int[] {4, 5, 6, 7, 8, 8, 9, 9};
        jToUpScores[3] = new int[] {3, 4, 5, 6, 7, 7, 7, 7};
        jToUpScores[4] = new int[] {2, 3, 4, 5, 6, 6, 6, 6};
        jToUpScores[5] = new int[] {1, 2, 3, 4, 5, 5, 5, 5};
        jToUpScores[6] = new int[] {0, 1, 2, 3, 4, 4, 4, 4};
        jToUpScores[7] = new int[] {-1, -1, 1, 2, 3, 3, 3, 3};

        MaxScores = 113;
        MinScores = 17;
    }

    /**
     * JChPositionState.IsEndGame calls this for each side.
     */
    public boolean IsMaxScores() {
        return TotalPosScores >= MaxScores;
    }

    @Override
    public int GetValue(boolean isWhitesMove, int depth) {
        // isWhitesMove is ignored. For depth 0..15 the depth term plus the random term stays at or
        // below 63, so one point of TotalPosScores always outweighs them. For example, a total of
        // 20 at depth 3 gives 1280 + 48 + 0..3, which is 1328 to 1331.
        return TotalPosScores * 64 + (15 - depth) * 4 + Random.nextInt(4);
    }

    @Override
    public int GetValue(RChPlayerState anotherPlayer, int depth) {
        // Both sides are evaluated at the same depth, so the depth terms cancel. The result is 64
        // times the score difference plus random noise between -3 and 3.
        return GetValue(false, depth) - anotherPlayer.GetValue(false, depth);
    }

    public JChPlayerState(CheckersBoardData boardData, FigureColor color) {
        FigureOrientation orientation = boardData.GetCheckerOrientation(color);

        if (orientation == FigureOrientation.UP) {
            for (CheckersBoardCell cell : boardData.CellList) {
                if(cell.getChecker() != null && cell.getChecker().Color == color){
                    // Positions must be in 0..7 on both axes, or the table lookup throws.
                    TotalPosScores += jToUpScores[cell.Position.VerPos][cell.Position.HorPos];
                }
            }
        } else {
            for (CheckersBoardCell cell : boardData.CellList) {
                if(cell.getChecker() != null && cell.getChecker().Color == color){
                    TotalPosScores += jToDownScores[cell.Position.VerPos][cell.Position.HorPos];
                }
            }
        }
    }
}
