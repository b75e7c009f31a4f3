package elmelio.games.checkers;

/**
 * A computer player: on its turn it runs its brain's MakeMove() on a thread of its own.
 */
public class CheckersAutoPlayer extends CheckersPlayer {
	public CheckersPlayerBrain Brain;

	public CheckersAutoPlayer(CheckersPlayerBrain brain) {
		Brain = brain;
		Brain.Player = this;
	}

	@Override
	public void NotifyAboutYourTurn() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Brain.MakeMove();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
