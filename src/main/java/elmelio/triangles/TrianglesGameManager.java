/*
 * Runs one game of joining dots into triangles, linking the Game model to the board view, the
 * score gadget and the sounds. BeginGame creates a Game, resumes a saved one or starts fresh, and
 * makes this manager the board's tap and touch listener. If the computer's turn is flagged,
 * BeginGame hands it the first move. A human move takes two taps: one to select a dot, one on a
 * dot it can connect to. The computer's move runs on a background thread through
 * PerformAutoPlayerHelper. After each connection the game stores history, refreshes the scores and
 * checks for game over, and the turn passes only if no triangle was closed.
 */
package elmelio.triangles;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.ActivityTimer;
import elmelio.games.TimeSpan;
import elmelio.games.TimeWatcher;
import elmelio.games.board.StatsDataRow;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.games.dots.Triangle;
import elmelio.ui.Sounds;
import elmelio.ui.dots.DotBoardTapListener;
import elmelio.ui.dots.DotDraw;
import elmelio.ui.dots.DotsGadgetController;
import elmelio.ui.games.ResultsDialog;

public class TrianglesGameManager implements DotBoardTapListener, View.OnTouchListener
{
	public Sounds sounds;
	public TrianglesSettings DataSettings;
	public TrianglesBoardView boardCanvas = null;
    public DotsGadgetController scoresGadget;
	public Context context;

	/**
	 * Current game model, replaced on each BeginGame; the computer's thread compares against it to
	 * tell whether a newer game has started.
	 */
	public Game game = null;
	public Random random = new Random();

    /**
     * First dot of a pending two-tap connection, or null when no dot is selected.
     */
    Dot selected = null;

    /**
     * Wires the collaborators, then at once starts or resumes a game; any exception from that
     * start is caught here, so construction still completes.
     */
    public TrianglesGameManager(Context context, TrianglesBoardView boardCanvas, DotsGadgetController gadget, TrianglesSettings settings)
    {
        this.sounds = new Sounds(context, settings);
        this.DataSettings = settings;
    	this.context = context;
    	this.boardCanvas = boardCanvas;
    	this.scoresGadget = gadget;

        try
        {
            this.BeginGame(false);
        }
        catch (Exception e) {}
    }

	/**
	 * isNewGame false resumes a saved game when one exists; true always starts a fresh one. The
	 * description dialog appears at most once, because getIsFirstLounching clears its flag on the
	 * first call.
	 */
	public void BeginGame(boolean isNewGame)
	{
        if (this.DataSettings.getIsFirstLounching())
            GameDescriptionDialog.showDefault(this.context, this.DataSettings);

	    this.game = new Game(this);

	    if (!isNewGame)
	    {
	        if (this.game.IsGameSaved())
	            this.game.ContinueGame();
	        else
	            this.game.BeginGame();
	    }
	    else
	    {
	        this.game.BeginGame();
	    }

		TrianglesBoardView oldCanvas = boardCanvas;

		// The view is rebuilt from the new board before the listeners are set, so later taps reach
		// this manager for the fresh game.
		this.boardCanvas.initBoard(this.game.board);
		this.boardCanvas.OnDotTap = this;
		this.boardCanvas.OnBoardTouch = this;

		if (oldCanvas != null)
			this.sounds.Play(this.sounds.NewSound());

		// On the human's turn, disabled dots are hidden and the rest are marked available;
		// otherwise the computer moves first.
		if (!this.game.isAutoPlayerTurn)
		{
		    this.boardCanvas.MarkHidden(this.game.board.GetDisabledDots());
		    this.boardCanvas.MarkAvailable();
		}
		else
		{
		    this.PerformAutoPlayerMove();
		}

        this.selected = null;

		this.UpdateStatus();

		Toast.makeText(this.context, this.DataSettings.getTranslation(R.string.term_toast_game_started), 3000).show();
	}

	/**
	 * Rolls the model back one step and then redraws the whole board from it, instead of removing
	 * single lines. The pending selection is dropped, so the next tap starts a new connection.
	 */
	public void UndoMove()
    {
        this.game.UndoMove();

        this.boardCanvas.initBoard(this.game.board);
        this.boardCanvas.MarkHidden(this.game.board.GetDisabledDots());
        this.boardCanvas.MarkAvailable();

        this.selected = null;

        this.UpdateStatus();
    }

	/**
	 * Ignored during the computer's turn. The first tap selects a dot and highlights the dots it
	 * can join; tapping the same dot again cancels. Tapping a connectable dot makes the line. A
	 * tap on a dot that cannot connect to the selected one does nothing and keeps the selection.
	 */
	public void OnTap(Dot dot, DotDraw dotDraw)
	{
	    if (this.game.isAutoPlayerTurn)
	        return;

	    if (this.selected == null)
	    {
            this.selected = dot;
            this.boardCanvas.MarkPossible(this.game.board.GetPossibleConnectingDots(this.selected));
            this.boardCanvas.SelectDot(dot);

            this.sounds.Play(this.sounds.DropSound());
	    }
	    else if (dot == this.selected)
	    {
	        this.boardCanvas.UnselectDot(dot);
	        this.boardCanvas.MarkAvailable();

	        this.selected = null;

	        this.sounds.Play(this.sounds.DropSound());
	    }
	    else if (this.game.board.CanConnect(this.selected, dot))
	    {
            Connection conn = new Connection(this.selected, dot);

            // Returns the triangles this line closes, credited to the current player; an empty
            // list means none were closed.
            List<Triangle> triangles = this.game.board.AddConnection(conn, this.game.currentPlayer);

            this.boardCanvas.ConnectDots(conn, true);

            for (Triangle triangle : triangles) {
                this.boardCanvas.addTriangle(triangle, this.game.currentPlayer, true);
	        }

            // Stored only after both the line and its triangles are on the board.
            this.game.StoreHistory();

            this.selected = null;

            this.boardCanvas.MarkHidden(this.game.board.GetDisabledDots());
            this.boardCanvas.MarkAvailable();

            this.sounds.Play(this.sounds.ConnectSound());

            this.UpdateStatus();

            // The turn passes only if the connection closed no triangle
            if (!this.CheckGameOver())
            {
                if (triangles.size() == 0)
                    this.ChangePlayer();
            }
	    }
	}

    /**
     * Runs on the worker thread started by PerformAutoPlayerMove. lastGame is the game that was
     * current when the thread began. The move is computed against it and padded to take at least
     * one second. It is applied only if no new game has replaced lastGame in the meantime.
     */
    private void PerformAutoPlayerHelper(Game lastGame)
    {
        TrianglesBoardView canvas = this.boardCanvas;

        TimeWatcher watcher = new TimeWatcher();
        watcher.Start();
        // The watcher is already running, so this 500 ms pause counts toward the one-second
        // minimum.
        ActivityTimer.SafeSleep(500);

        // Clears any dot the human left selected, so its highlight does not stay on during the
        // computer's move.
        if (this.selected != null)
        {
            canvas.UnselectDot(this.selected);
            canvas.MarkPossible(new ArrayList<Dot>());

            this.selected = null;
        }

        // Search strength comes from the difficulty setting. A null result makes no connection, so
        // the turn simply passes.
        Connection conn = lastGame.ai.GetBestConnection(this.DataSettings.getDifficultyValue());

        // Freezes the timer once the search ends. For example, a 500 ms pause plus a 200 ms search
        // gives 700, so the thread sleeps another 300 ms.
        watcher.Suspend();

        // The computer's move takes at least one second
        if (watcher.getDuration().Ticks < 1000)
            ActivityTimer.SafeSleep(1000 - watcher.getDuration().Ticks);

        // Skip the move if a new game was started meanwhile
        if (lastGame == this.game)
        {
            // Stays empty when no connection was made, which makes the turn pass below.
            List<Triangle> triangles = new ArrayList<Triangle>();

            if (conn != null)
            {
                triangles = this.game.board.AddConnection(conn, this.game.currentPlayer);

                canvas.ConnectDots(conn, true);

                for (Triangle triangle : triangles) {
                    canvas.addTriangle(triangle, this.game.currentPlayer, true);
                }

                this.game.StoreHistory();

                this.selected = null;

                canvas.MarkHidden(this.game.board.GetDisabledDots());
                // Clears the possible-dot highlights; nothing is marked available while the
                // computer plays.
                canvas.MarkPossible(new ArrayList<Dot>());

                this.sounds.Play(this.sounds.ConnectSound());
            }

            this.UpdateStatus();

            if (!this.CheckGameOver())
            {
                // Closing a triangle gives the computer another move on a new thread. The size
                // check that follows is then false, so this thread ends.
                if (triangles.size() > 0)
                    this.PerformAutoPlayerMove();

                if (triangles.size() == 0)
                {
                    // Highlights the computer's last line before control returns to the human.
                    canvas.MarkLastConnection();

                    this.ChangePlayer();
                }
            }
        }
    }

	/**
	 * Does nothing unless the computer's turn is flagged. The game reference is read when the
	 * thread starts running.
	 */
	public void PerformAutoPlayerMove()
	{
	    if (!this.game.isAutoPlayerTurn)
	        return;

	    Thread thread = new Thread(new Runnable()
	    {
            public void run()
            {
                final Game lastGame = game;

                PerformAutoPlayerHelper(lastGame);
            }
        });

	    thread.start();
	}

    /**
     * Toggles between OwnerA and OwnerB. In single-player mode, switching to OwnerB hands the move
     * to the computer. Switching back to OwnerA clears the computer flag and makes the board
     * available again.
     */
    private void ChangePlayer()
    {
        if (this.game.currentPlayer == Dot.OwnerType.OwnerA)
        {
            this.game.currentPlayer = Dot.OwnerType.OwnerB;

            this.UpdateStatus();

            if (this.game.isSinglePlayer)
            {
                this.game.isAutoPlayerTurn = true;
                this.boardCanvas.MarkPossible(new ArrayList<Dot>());

                this.PerformAutoPlayerMove();
            }
        }
        else
        {
            this.game.currentPlayer = Dot.OwnerType.OwnerA;

            this.UpdateStatus();

            this.game.isAutoPlayerTurn = false;
            this.boardCanvas.MarkAvailable();
        }
    }

    /**
     * Returns true once the game is over. Before that it stops the clock and marks the game as not
     * started, so the next board touch begins a new game. It also records the result and posts the
     * results dialog to the view's UI thread. Results go to the stats row for the current
     * difficulty plus one; only a win records the elapsed time.
     */
    private boolean CheckGameOver()
    {
        boolean retVal = false;

        if (this.game.IsGameOver())
        {
           	this.scoresGadget.SuspendTime();
            this.game.isGameStarted = false;

            // In single-player mode OwnerB is the computer, so a larger OwnerB area means the
            // human lost.
            if (this.game.isSinglePlayer && (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) > this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA)))
            {
                try
               	{
                    StatsDataRow row = this.DataSettings.getStats().GetRow(this.DataSettings.getDifficultyValue() + 1);
                    row.AppendRow(StatsDataRow.GameResult.Lost, new TimeSpan(0));
                }
                catch (Exception e)
                {}

                this.sounds.Play(this.sounds.LostSound());
                this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_computer_wins));
            }
            else if (this.game.isSinglePlayer && (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) < this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA)))
            {
                try
                {
                    StatsDataRow row = this.DataSettings.getStats().GetRow(this.DataSettings.getDifficultyValue() + 1);
                    row.AppendRow(StatsDataRow.GameResult.Win, this.scoresGadget.Watcher.getDuration());
                }
                catch (Exception e)
                {}

                this.sounds.Play(this.sounds.WinSound());
                this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_you_won));
            }
            else if (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) == this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA))
            {
                try
                {
                    StatsDataRow row = this.DataSettings.getStats().GetRow(this.DataSettings.getDifficultyValue() + 1);
                    row.AppendRow(StatsDataRow.GameResult.Draw, new TimeSpan(0));
                }
                catch (Exception e)
                {}

                this.sounds.Play(this.sounds.DrawSound());
                this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_draw));
            }
            else
            {
                // Two-player games with a winner append no stats row. The message follows the
                // areas: OwnerB ahead shows the blue message, OwnerA ahead the red one.
                this.sounds.Play(this.sounds.DropSound());

                if (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) > this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA))
                    this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_blue_won));
                else if (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) < this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA))
                    this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_red_won));
                else if (this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) == this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA))
                    this.boardCanvas.post(ResultsDialog.getShowAction(this.context, this.DataSettings, R.string.term_message_draw));
            }

            // Saved on every game over, even when no row was appended.
            this.DataSettings.saveStats();
            retVal = true;
        }

        return retVal;
    }

	/**
	 * Shows each player's share of the total area as a rounded percentage; for example, owned area
	 * 7 out of 20 gives 35 %. The left side is lit for OwnerA and the right side for OwnerB.
	 */
	private void UpdateStatus()
	{
	    double percentA = this.game.board.GetOwnerArea(Dot.OwnerType.OwnerA) * 100.0 / this.game.board.GetTotalArea();
	    double percentB = this.game.board.GetOwnerArea(Dot.OwnerType.OwnerB) * 100.0 / this.game.board.GetTotalArea();

		this.scoresGadget.UpdateScores(Math.round(percentA) + " %", Math.round(percentB) + " %");

		if (this.game.currentPlayer == Dot.OwnerType.OwnerA)
	    	this.scoresGadget.ActivateSide(DotsGadgetController.PositionSide.Left);
	    else
	    	this.scoresGadget.ActivateSide(DotsGadgetController.PositionSide.Right);
	}

	public void UpdateDepth()
	{
	}

	/**
	 * Returning true consumes the touch. After game over, any touch starts a new game. During the
	 * computer's single-player turn it plays a sound and shows a warning. Otherwise it returns
	 * false and leaves the touch unconsumed.
	 */
	public boolean onTouch(View v, MotionEvent event)
    {
	    boolean retVal = true;

	    if (this.game != null && !this.game.isGameStarted)
	        this.BeginGame(true);
	    else if (this.game != null && this.game.isSinglePlayer && this.game.isAutoPlayerTurn)
        {
            this.sounds.Play(this.sounds.DropSound());

            Toast.makeText(this.context, this.DataSettings.getTranslation(R.string.term_toast_not_your_turn), 1000).show();
        }
        else
            retVal = false;

        return retVal;
    }
}
