/*
 * Builds, but does not start, property animations for drawables: a fade-in and a fade-out on the
 * int "alpha" property, and a move that slides the left and top edges together. Callers must start
 * each returned animator; the fade-out can report the faded drawable to a listener once it ends.
 */
package elmelio.ui.games;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import elmelio.games.GeneralListener;
import elmelio.ui.DrawableWrapper;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimUtils
{
	public static ObjectAnimator CreateAppearAnimStoryboard(Drawable figure, long duration)
	{
		// Animates from fully transparent to fully opaque by calling the drawable's alpha setter
		// on each frame.
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 0, 255);
		anim.setDuration(duration);	
		
		return anim;
	}
	
	public static ObjectAnimator CreateDisappearAnimStoryboard(final Drawable figure, long duration, final GeneralListener onEndListener)
	{
		ObjectAnimator anim = ObjectAnimator.ofInt(figure, "alpha", 255, 0);
		anim.setDuration(duration);

		if (onEndListener != null)
		{
			anim.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator animation) {
									
				}
				
				@Override
				public void onAnimationRepeat(Animator animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator animation) {
					// Hands back the same drawable that was faded, so the listener can remove or
					// reuse it.
					onEndListener.OnEvent(figure);					
				}
				
				@Override
				public void onAnimationCancel(Animator animation) {
					
				}
			});
		}
		
		return anim;
	}
	
	public static AnimatorSet CreateMovementAnimStoryboard(Drawable figure, int toLeft, int toTop, long duration)
	{
		Rect pos = figure.getBounds();
        DrawableWrapper wrapper = new DrawableWrapper(figure);

		// Start values are read from the bounds when the move is built, so a move built before an
		// earlier one finishes starts from the old position.
		ObjectAnimator horAnim =  ObjectAnimator.ofInt(wrapper, "left", pos.left, toLeft);
		
		ObjectAnimator verAnim =  ObjectAnimator.ofInt(wrapper, "top", pos.top, toTop);		
		
		AnimatorSet set = new AnimatorSet();
		
		set.playTogether(horAnim, verAnim);
		set.setDuration(duration);

		return set;
	}
}
