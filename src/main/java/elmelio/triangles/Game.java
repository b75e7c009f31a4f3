/*
 * Runs one triangles game: it creates or restores the Board, picks who moves, and saves, restores
 * and undoes positions. The board is saved as "connections;triangles" text together with the size,
 * the player mode, the elapsed time and whose turn it is. ContinueGame and UndoMove rebuild the
 * Board from that text, so its triangles form again from the connections. The ai is created again
 * whenever the board is replaced, because DotsAI is built over one board.
 */
package elmelio.triangles;

import java.util.Random;

import elmelio.games.StringUtils;
import elmelio.games.TimeSpan;
import elmelio.games.dots.Dot;
import elmelio.games.dots.DotsAI;

public class Game {
    public boolean isSinglePlayer;

    /**
     * Snapshots of the board text added by StoreHistory and read back by UndoMove.
     */
    TrianglesHistory history = new TrianglesHistory();
    TrianglesGameManager manager = null;
    private Random random = new Random();

    public Board board = null;
    public DotsAI ai = null;
    public boolean isAutoPlayerTurn = false;
    public Dot.OwnerType currentPlayer = Dot.OwnerType.OwnerA;
    public boolean isGameStarted = false;
    
    public Game(TrianglesGameManager manager) {
        this.manager = manager;
    }

    public boolean IsGameSaved(){
        return !(StringUtils.IsNullOrEmpty(manager.DataSettings.getSavedGameBoardData()));
    }

    /**
     * The game ends when no legal line is left or when either owner holds more than half the total
     * area. Example: with a total of 18, an owner with 10 has 20 > 18 and wins.
     */
    public boolean IsGameOver(){
        int totalArea = board.GetTotalArea();
        if(!board.IsPossibleToConnect() ||
                board.GetOwnerArea(Dot.OwnerType.OwnerB)*2 > totalArea ||
                board.GetOwnerArea(Dot.OwnerType.OwnerA)*2 > totalArea)
            return true;
        else
            return false;
    }

    public void BeginGame() {
        history.Reset();
        board = CreateBoard(manager.DataSettings.getBoardSizeValue());
        ai = new DotsAI(board);
        isSinglePlayer = manager.DataSettings.getIsSinglePlayer();
        // A coin flip decides who starts. If the second player starts, the turn moves to OwnerB,
        // and in single-player mode the automatic player moves first.
        if(random.nextBoolean()) {
            isAutoPlayerTurn = false;
        } else
        {
            if (isSinglePlayer)
                isAutoPlayerTurn = true;
            currentPlayer = Dot.OwnerType.OwnerB;
        }
        isGameStarted = true;

        manager.scoresGadget.StartTime(new TimeSpan(0L));
    }

    public void ContinueGame(){
        if(IsGameSaved()) {

            history.Reset();
            isGameStarted = true;

            isSinglePlayer = manager.DataSettings.getSavedGameIsSinglePlayer();
            // In single-player mode the automatic player is to move unless the saved game says the
            // human side (whites) moves.
            isAutoPlayerTurn = isSinglePlayer && !manager.DataSettings.getSavedGameBeginWhites();

            manager.scoresGadget.StartTime(new TimeSpan(manager.DataSettings.getSavedGameWhitePlayerDuration()));

            if(manager.DataSettings.getSavedGameBeginWhites())
                currentPlayer = Dot.OwnerType.OwnerA;
            else
                currentPlayer = Dot.OwnerType.OwnerB;

            // The saved size is stored as the board size minus 4, matching the 4-to-7 range that
            // CreateBoard produces.
            int xSize, ySize, boardSize = manager.DataSettings.getSavedBoardSizeValue() + 4;
            xSize = boardSize;
            ySize = boardSize;
            String[] data = manager.DataSettings.getSavedGameBoardData().split(";");
            // A missing part becomes an empty string, which the Board constructor treats as no
            // data.
            String connections = data.length < 1 ? "" : data[0];
            String triangles = data.length < 2 ? "" : data[1];
            board = new Board(xSize, ySize, connections, triangles);
            ai = new DotsAI(board);
        }
    }

    public void StoreGame(){
        if(!isGameStarted){
            // Clearing the board data makes IsGameSaved false, so there is nothing to continue.
            manager.DataSettings.setSavedGameBoardData("");
        } else
        {
            manager.DataSettings.setSavedGameIsSinglePlayer(isSinglePlayer);
            manager.DataSettings.setSavedGameWhitePlayerDuration(manager.scoresGadget.Watcher.getDuration().Ticks);

            manager.DataSettings.setSavedGameBeginWhites(
                    isSinglePlayer ? !isAutoPlayerTurn : currentPlayer == Dot.OwnerType.OwnerA);
            manager.DataSettings.setSavedBoardSizeValue(board.XSize - 4);

            String connections = board.GetConnectionsData();
            String triangles = board.GetTrianglesData();

            manager.DataSettings.setSavedGameBoardData(connections + ";" + triangles);
        }
    }

    public void UndoMove() {
        if (isGameStarted)
            if (history.GetMovesCount() > 1 && (isSinglePlayer && !isAutoPlayerTurn || !isSinglePlayer)) {
                history.RemoveLastMove();
                history.RemoveLastMove();

                String connections, triangles;
                connections = history.GetLastMoveConnections();
                triangles = history.GetLastMoveFigures();

                board = new Board(board.XSize, board.YSize, connections, triangles);
                ai = new DotsAI(board);
            }
    }

    public void StoreHistory() {

        String connections = board.GetConnectionsData();
        String triangles = board.GetTrianglesData();
        history.AddMove(connections, triangles);

    }

    /**
     * Settings 0, 1 and 2 give square boards of side 4, 5 and 6; any other value gives 7.
     */
    private Board CreateBoard(int defaultBoardSize){
        Board board;
        switch (defaultBoardSize){
            case 0:
                board = new Board(4, 4, "", "");
                break;
            case 1:
                board = new Board(5, 5, "", "");
                break;
            case 2:
                board = new Board(6, 6, "", "");
                break;
            default:
                board = new Board(7, 7, "", "");
                break;
        }

        return board;
    }

}
