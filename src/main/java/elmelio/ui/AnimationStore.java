package elmelio.ui;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Ready-made animations of the games' drawables.
 */
public class AnimationStore {

	/**
	 * A fade-in of the target's "alpha" from 0 to 255 over the given milliseconds, not started.
	 */
	public static ObjectAnimator CreateAppearAnim(Object target, long duration) {
		ObjectAnimator anim = ObjectAnimator.ofInt(target, "alpha", 0, 255);
		anim.setDuration(duration);
		return anim;
	}
}
