package elmelio.games.checkers;

/**
 * Holds the brain a game manager gives its computer player.
 */
public class CheckersPlayerBrainController {
}
