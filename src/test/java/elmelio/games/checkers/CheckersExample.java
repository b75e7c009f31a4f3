package elmelio.games.checkers;

import java.util.concurrent.CountDownLatch;

import elmelio.games.board.BoardGameResult;
import elmelio.games.board.FigureColor;
import elmelio.games.board.GamePlayer;
import elmelio.games.board.IBoardGameEndDelegate;
import elmelio.games.rcheckers.RChAutoPlayerBrain;
import elmelio.games.rcheckers.RChGameRules;

/**
 * The library example: two computer players play a Russian checkers game through a judge; each
 * move and the result are printed.
 */
public class CheckersExample {

	public static void main(String[] args) throws Exception {
		RChAutoPlayerBrain whiteBrain = new RChAutoPlayerBrain(4);
		RChAutoPlayerBrain blackBrain = new RChAutoPlayerBrain(3);
		whiteBrain.MinMakeMoveTime = 0;
		blackBrain.MinMakeMoveTime = 0;

		ClassicCheckersBoardData data = new ClassicCheckersBoardData();
		CheckersGameJudge judge = new CheckersGameJudge(data,
				new CheckersAutoPlayer(whiteBrain), new CheckersAutoPlayer(blackBrain));
		// A plain judge has no rules of its own: the caller chooses them.
		judge.Rules = new RChGameRules(data);

		final CountDownLatch ended = new CountDownLatch(1);
		judge.OnMovePerformed = new IMovePerformedDelegate() {
			@Override
			public void OnMovePerformed(CheckerMove move, CheckersGameHistory history, GamePlayer player) {
				System.out.println(history.Moves.size() + ". " + move);
			}
		};
		judge.OnGameEnd = new IBoardGameEndDelegate() {
			@Override
			public void OnBoardGameEnd(BoardGameResult result) {
				ended.countDown();
			}
		};

		judge.BeginGame(FigureColor.WHITE);
		ended.await();

		System.out.print(data);
		System.out.println("Result: " + judge.Result + " after " + judge.History.Moves.size() + " moves");
	}
}
