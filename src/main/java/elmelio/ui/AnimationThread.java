package elmelio.ui;

import com.nineoldandroids.animation.Animator;

/**
 * Starts an animation when run; posted to a view, it starts it on the UI thread.
 */
public class AnimationThread implements Runnable {
	protected Animator animator;

	public AnimationThread(Animator animator) {
		this.animator = animator;
	}

	@Override
	public void run() {
		animator.start();
	}
}
