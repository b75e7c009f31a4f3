/*
 * Plays checkers automatically, one step per MakeMove call. If an earlier search left a multi-step
 * route pending, the call plays that route's next step. Otherwise it plays the only legal move
 * directly, or, when there are several, searches to Depth with GetBestRoutedMove, records the
 * search time, plays the route's first step and keeps the rest. State kept between calls is
 * lastRoutedMove and Times, and a set Player.IsSequanceCorrupted discards any pending route first.
 */
package elmelio.games.rcheckers;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.ActivityTimer;
import elmelio.games.DateTime;
import elmelio.games.TimeSpan;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;

public class RChAutoPlayerBrain extends CheckersPlayerBrain {

    /**
     * Holds the steps still to play from the route chosen earlier; an empty Items list means
     * nothing is pending.
     */
    protected CheckerRoutedMove lastRoutedMove = new CheckerRoutedMove();

    /**
     * An entry is added only when a search actually ran, that is, when more than one move was
     * possible.
     */
    public List<TimeSpan> Times = new ArrayList<>();

    public RChAutoPlayerBrain(int depth){
        Depth = depth;
        AI = new CheckersAI(this);
    }

    /**
     * Returns zero ticks for an empty list. Integer division truncates, so samples of 10 and 11
     * ticks average to 10.
     */
    public TimeSpan getTimeAverage() {
        long timeAverage = 0;

        if(Times.size() > 0){
            for(TimeSpan ts : Times){
                timeAverage += ts.Ticks;
            }
            timeAverage = timeAverage / Times.size();
        }
        return new TimeSpan(timeAverage);
    }

    @Override
    public void MakeMove() throws Exception {
        SetBeginTime();
        ActivityTimer.SafeSleep(300);
        // The flag and the pending route are cleared before the route check below, so a corrupted
        // sequence never replays stale steps.
        if (Player.IsSequanceCorrupted) {
            Player.IsSequanceCorrupted = false;
            lastRoutedMove = new CheckerRoutedMove();
        }
            // continue a multi-step route chosen on an earlier turn
            if (lastRoutedMove.Items.size() > 0 && !Player.IsSequanceCorrupted) {
                // Taking the head and removing it lets the next call play the following step.
                CheckerMove move = lastRoutedMove.Items.get(0);
                lastRoutedMove.Items.remove(0);
                AutoSleep();
                Player.judge.PerformMove(move.FromPos, move.ToPos);
            } else {
                List<CheckerMove> possibleMoves = Player.judge.PossibleMoves;
                CheckerMove bestMove;

                // When there are no possible moves, nothing is performed.
                if (possibleMoves.size() > 0) {
                    bestMove = possibleMoves.get(0);

                    // A single legal move is played without searching.
                    if (possibleMoves.size() > 1) {
                        DateTime start = DateTime.Now();
                        if (Depth < 1) {
                            throw new Exception("Depth cannot be less then 1");
                        }
                        CheckerRoutedMove bestRoot =  GetBestRoutedMove(Depth);
                        if (bestRoot == null) {
                            throw new Exception("Best root cannot be null.");
                        }
                        DateTime end = DateTime.Now();
                        TimeSpan ts = new TimeSpan(end.getTicks() - start.getTicks());
                        Times.add(ts);
                        bestMove = bestRoot.Items.get(0);
                        // Only routes longer than one step are kept. For example, with a
                        // three-step route the first step is played now and two are stored.
                        if (bestRoot.Items.size() > 1) {
                            lastRoutedMove = bestRoot;
                            lastRoutedMove.Items.remove(0);
                        }
                        if (bestMove == null) {
                            throw new Exception("null");
                        }
                    }
                    AutoSleep();
                    Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos);
                }
            }
    }
}
