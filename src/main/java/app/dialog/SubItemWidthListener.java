/*
 * Each frame of the sub-item row's animation writes the animator's Integer value into the
 * container's layout width and requests layout, so the row widens or narrows as the animation
 * runs.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public class SubItemWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final LinearLayout container;

    public SubItemWidthListener(EffectAdapter effectAdapter, LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator subItemAnimation) {
        container.getLayoutParams().width = (int) subItemAnimation.getAnimatedValue();
        container.requestLayout();
    }
}
