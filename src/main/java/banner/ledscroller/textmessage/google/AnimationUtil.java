package banner.ledscroller.textmessage.google;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations for the input box.
 */
public class AnimationUtil {
    private static final long DURATION = 300;

    /** Slides a view from its place up out of sight. */
    public static Animation moveToViewTop() {
        return slide(0.0f, -1.0f);
    }

    /** Slides a view from above back down into its place. */
    public static Animation moveFromTopToViewLocation() {
        return slide(-1.0f, 0.0f);
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(DURATION);
        return animation;
    }
}
