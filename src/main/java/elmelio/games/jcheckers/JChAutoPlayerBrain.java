/*
 * Chooses and plays moves for a computer player in this checkers variant, where one turn can be a
 * route of several steps. MakeMove is the entry point, and it does one of three things. It plays
 * the next stored step of a route picked earlier, or it skips the turn when no step is left and
 * the last recorded move was its own. Otherwise it picks a new route through GetBestRoutedMove and
 * keeps the remaining steps in lastRoutedMove. GetBestRoutedMove uses a random, score-aware pick
 * at depth 0, and a short forced search once the player's score nears JChPlayerState.MaxScores.
 */
package elmelio.games.jcheckers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.ActivityTimer;
import elmelio.games.DateTime;
import elmelio.games.TimeSpan;
import elmelio.games.checkers.CheckerMove;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.rcheckers.RChAutoPlayerBrain;

public class JChAutoPlayerBrain extends RChAutoPlayerBrain
{
    public JChAutoPlayerBrain(int depth)
    {
        super(depth);

        MinMakeMoveTime = 1000;
    }

    protected CheckerRoutedMove GetBestRoutedMove(int depth) throws Exception
    {
        JChPlayerState state = new JChPlayerState(Player.judge.data, Player.MyFigureColor);
        CheckerRoutedMove move;

        // The threshold is MaxScores minus 10, so a score exactly 10 short already switches to a
        // fixed depth of 2 with ForceOwnMoves set, whatever depth was asked for.
        if (state.TotalPosScores >= JChPlayerState.MaxScores - 10)
        {
            JCheckersAI ai = new JCheckersAI(this, 2000);
            ai.ForceOwnMoves = true;

            move = ai.GetBestMove(2);
        }
        else
        {
            move = (depth == 0 ? GetRandomRoutedMove() : new JCheckersAI(this, 5000).GetBestMove(depth));
        }

        return move;
    }

    /**
     * Searches the player's own moves only. Each route is applied, scored, and, while still
     * applied, the next level looks for further own moves, so the opponent never moves in between.
     * It needs at least one possible move, since moves.get(0) is read first, and a route scoring 0
     * or less never replaces that first move. Each route is undone before the next is tried.
     */
    private JChRoutedMoveDesc GetForcedRoutedMove(int depth) throws Exception
    {
        List<CheckerRoutedMove> moves = Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);

        CheckerRoutedMove bestMove = moves.get(0);
        int bestPosScores = 0;

        CheckerRoutedMove bestMoveFromInner = moves.get(0);
        int bestPosScoresFromInner = 0;
        int fromInnerDepth = 0;

        for (CheckerRoutedMove m: moves)
        {
            Player.judge.Rules.MakeRoutedMove(m);

            JChPlayerState state = new JChPlayerState(Player.data, Player.MyFigureColor);
            int stateScores = state.TotalPosScores;
            if (stateScores > bestPosScores)
            {
                bestMove = m;
                bestPosScores = stateScores;
            }

            if (depth > 1)
            {
                JChRoutedMoveDesc tempDesc = GetForcedRoutedMove(depth - 1);
                // A deeper result wins on a higher value, or on an equal value from a greater
                // Depth.
                if ((tempDesc.Value > bestPosScoresFromInner) || ((tempDesc.Depth > fromInnerDepth) && (tempDesc.Value == bestPosScoresFromInner)))
                {
                    bestMoveFromInner = m;
                    bestPosScoresFromInner = tempDesc.Value;
                    fromInnerDepth = tempDesc.Depth;
                }
            }

            Player.judge.Rules.UndoRoutedMove(m);
        }

        JChRoutedMoveDesc description = new JChRoutedMoveDesc();

        // On a tie between the direct best and the best found deeper, the direct move wins.
        if (bestPosScores >= bestPosScoresFromInner)
        {
            description.Depth = depth;
            description.Move = bestMove;
            description.Value = bestPosScores;
        }
        else
        {
            description.Depth = depth;
            description.Move = bestMoveFromInner;
            description.Value = bestPosScoresFromInner;
        }

        return description;
    }

    /**
     * Returns null when there is no move. Otherwise it plays, scores and undoes each route, then
     * picks at random among the routes that raise TotalPosScores, falling back to the rest. For
     * example, at a current score of 12, routes scoring 14, 12 and 10 put only the first in
     * betterMoves; an equal score counts as bad.
     */
    private CheckerRoutedMove GetRandomRoutedMove() throws Exception
    {
        List<CheckerRoutedMove> moves = Player.judge.Rules.GetPossibleRoutedMoves(Player.MyFigureColor);
        if (moves.size() == 0)
        {
            return null;
        }

        int currentScores = new JChPlayerState(Player.data, Player.MyFigureColor).TotalPosScores;
        List<CheckerRoutedMove> badMoves = new ArrayList<CheckerRoutedMove>();
        List<CheckerRoutedMove> betterMoves = new ArrayList<CheckerRoutedMove>();

        for (CheckerRoutedMove m: moves)
        {
            Player.judge.Rules.MakeRoutedMove(m);

            int stateScores = new JChPlayerState(Player.data, Player.MyFigureColor).TotalPosScores;
            Player.judge.Rules.UndoRoutedMove(m);

            if (stateScores > currentScores)
            {
                betterMoves.add(m);
            }
            else
            {
                badMoves.add(m);
            }
        }

        Random rand = new Random();
        return (betterMoves.size() > 0 ? betterMoves.get(rand.nextInt(betterMoves.size())) : badMoves.get(rand.nextInt(badMoves.size())));
    }

    public void MakeMove() throws Exception
    {
        beginMoveTime = DateTime.Now();
        ActivityTimer.SafeSleep(300L);

        // A corrupted sequence clears the stored route, so none of its remaining steps are played.
        if (Player.IsSequanceCorrupted)
        {
            Player.IsSequanceCorrupted = false;
            lastRoutedMove = new CheckerRoutedMove();
        }

        // Plays one stored step per call; the step is removed from the route before it is
        // performed.
        if ((lastRoutedMove.Items.size() > 0) && (!Player.IsSequanceCorrupted))
        {
            CheckerMove bestMove = lastRoutedMove.Items.get(0);

            lastRoutedMove.Items.remove(0);
            AutoSleep();

            if (!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos))
            {
                throw new Exception("Move is invalid.");
            }
        }
        else if ((lastRoutedMove.Items.size() == 0) && (Player.judge.History.Moves.size() > 0) && (Player.judge.History.Moves.get(Player.judge.History.Moves.size() - 1).Color == Player.MyFigureColor))
        {
            // With no stored step left and the last recorded move being this player's own, the
            // turn is ended by skipping instead of moving.
            if (!Player.judge.SkipMove(Player.MyFigureColor))
            {
                throw new Exception("Move should but cannot be skipped.");
            }
        }
        else
        {
            List<CheckerMove> moves = Player.judge.PossibleMoves;
            if (moves.size() <= 0)
            {
                throw new Exception("Should be performed at least one move!");
            }

            CheckerMove bestMove = moves.get(0);

            // With a single legal move, no search runs and nothing is timed or stored.
            if (moves.size() > 1)
            {
                DateTime timeBefore = DateTime.Now();

                if (Depth < 0)
                {
                    throw new Exception("Depth cannot be less then 0");
                }

                CheckerRoutedMove bestRoutedMove = GetBestRoutedMove(Depth);
                if (bestRoutedMove == null)
                {
                    throw new Exception("Best root cannot be null.");
                }

                DateTime timeAfter = DateTime.Now();
                TimeSpan span = new TimeSpan(timeAfter.getTicks() - timeBefore.getTicks());
                Times.add(span);

                bestMove = bestRoutedMove.Items.get(0);

                // Only routes with more than one step are kept. Their first step is removed here
                // and played now, and later calls play the rest through the first branch.
                if (bestRoutedMove.Items.size() > 1)
                {
                    lastRoutedMove = bestRoutedMove;
                    lastRoutedMove.Items.remove(0);
                }

                if (bestMove == null)
                {
                    throw new Exception("null");
                }
            }

            AutoSleep();

            if (!Player.judge.PerformMove(bestMove.FromPos, bestMove.ToPos))
            {
                throw new Exception("Move is invalid.");
            }
        }
    }
}
