/*
 * Each animation frame writes the animator's current value into the container's layout width and
 * requests layout. The animator must produce Integer values, or the cast fails.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

public class ItemWidthListener implements ValueAnimator.AnimatorUpdateListener {

    public final LinearLayout container;


    public ItemWidthListener(EffectAdapter adapter, LinearLayout container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        container.getLayoutParams().width = (int) animation.getAnimatedValue();
        container.requestLayout();
    }
}
