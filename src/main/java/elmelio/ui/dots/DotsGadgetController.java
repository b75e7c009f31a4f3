/*
 * Drives a dots game's status bar: a timer text, a level label, two score texts and two images, of
 * which the active side's spins. The view IDs are public fields that must be set before Init,
 * which starts an ActivityTimer that calls UpdateTime and builds both rotation animators. The
 * TimeWatcher gives the shown duration; StartTime, SuspendTime and ResumeTime keep it and the
 * spinning in step.
 */
package elmelio.ui.dots;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import elmelio.games.ActivityTimer;
import elmelio.games.GeneralListener;
import elmelio.games.TimeSpan;
import elmelio.games.TimeWatcher;
import elmelio.ui.R;
import elmelio.ui.games.GameSettings;
import com.nineoldandroids.animation.ObjectAnimator;

public class DotsGadgetController {
	public enum PositionSide {
		Left, Right
	}

	public TimeWatcher Watcher = new TimeWatcher();
	public Activity activity = null;

	private ObjectAnimator leftAnim = null;
	private ObjectAnimator rightAnim = null;

	/**
	 * Null until ActivateSide first runs; while null, ResumeAnimations starts nothing.
	 */
	private PositionSide activeSide = null;

	public int leftViewID = 0;
	public int rightViewID = 0;
	public int timerViewID = 0;
	public int leftScoresViewID = 0;
	public int rightScoresViewID = 0;
	public int levelViewID = 0;

	private GameSettings settings = null;

	public DotsGadgetController(Activity a, GameSettings settings) {
		activity = a;
		this.settings = settings;
	}

	/**
	 * Animators are created only when missing, so later calls keep animating the images found on
	 * the first call.
	 */
	public void Init() {
		ActivityTimer timer = new ActivityTimer(activity);
		timer.setActionListener(new GeneralListener() {
			@Override
			public void OnEvent(Object serder) {
				UpdateTime();
			}
		}, true);

		ImageView left = (ImageView) activity.findViewById(leftViewID);
		ImageView right = (ImageView) activity.findViewById(rightViewID);

		if (leftAnim == null)
			leftAnim = CreateRotationAnim(left);

		if (rightAnim == null)
			rightAnim = CreateRotationAnim(right);
	}

	private void SuspendAnimations() {
		rightAnim.cancel();
		leftAnim.cancel();
	}

	private void ResumeAnimations() {
		if (activeSide != null) {
			if (activeSide == PositionSide.Left)
				leftAnim.start();
			else
				rightAnim.start();
		}
	}

	public void ActivateSide(final PositionSide side) {
		// A null side or the side already active does nothing; the switch is posted to the main
		// looper because views may only be changed on the UI thread, which lets other threads call
		// this.
		if (side != null && side != activeSide) {
			activeSide = side;
			Handler handler = new Handler(activity.getMainLooper());
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (side == PositionSide.Left) {
						rightAnim.cancel();
						leftAnim.start();
					} else {
						leftAnim.cancel();
						rightAnim.start();
					}

				}
			});
		}
	}

	private void UpdateTime() {
		TimeSpan duration = Watcher.getDuration();
		String time = duration.toString();

		TextView timeView = (TextView) activity.findViewById(timerViewID);
		timeView.setText(time);

		// A levelViewID of 0 skips the label. The level is 1-based: a difficulty equal to
		// MinDifficultyValue reads 1, one above it reads 2.
		if (levelViewID > 0 && settings != null) {
			TextView levelView = (TextView) activity.findViewById(levelViewID);
			levelView.setText(" "
					+ settings.getTranslation(R.string.term_stats_level) + " "
					+ ((settings.getDifficultyValue() - settings.MinDifficultyValue) + 1));
		}
	}

	private ObjectAnimator CreateRotationAnim(ImageView figure) {
		ObjectAnimator anim = ObjectAnimator.ofFloat(figure, "rotation",
				new float[] { 0, 360 });
		// infinite repeat, reversing direction each cycle
		anim.setRepeatCount(ObjectAnimator.INFINITE);
		anim.setRepeatMode(ObjectAnimator.REVERSE);
		// Each pass, whether forward or reversed, takes 2000 ms.
		anim.setDuration(2000);

		return anim;
	}

	public void StartTime(TimeSpan span) {
		Watcher.Start(span.Ticks);
		// A new game spins the active side again, also when a game over suspended it.
		SuspendAnimations();
		ResumeAnimations();
	}

	public void SuspendTime() {
		// Stops both spins; ResumeTime restarts only the active side's.
		SuspendAnimations();
		Watcher.Suspend();
	}

	public void ResumeTime() {
		ResumeAnimations();
		Watcher.Resume();
	}

	public void UpdateScores(final String leftSide, final String rightSide) {
		// Posted to the main looper for the same UI-thread reason; the parameters are final so the
		// runnable can capture them.
		Handler handler = new Handler(activity.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				TextView left = (TextView) activity
						.findViewById(leftScoresViewID);
				TextView right = (TextView) activity
						.findViewById(rightScoresViewID);

				left.setText(leftSide);
				right.setText(rightSide);
			}
		});
	}
}
