/*
 * Makes the spin for loading indicators. Each call returns a new Animation, which keeps turning
 * until the view clears or cancels it.
 */
package app.common.core.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

public class AnimationUtil {

    /**
     * The loading ring's spin: a full turn about the view's centre every second, at constant
     * speed, without end.
     */
    public static Animation createLoadingAnimation() {
        // RELATIVE_TO_SELF 0.5 puts the pivot at the view's centre whatever its size.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }
}
