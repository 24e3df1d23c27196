/*
 * When the animation it listens to ends, starts a 200 ms scroll of the owner's list that carries
 * the target tab's view to screen x = 0. When that scroll ends, the target becomes the expanded
 * position. If the tab expanded before it differs from the target and is flagged needsUpdate, it
 * is collapsed first. Its selected flag then shows whether it holds the selected sub-item, and the
 * target is snapped to the list start. Touch is restored only at that inner end.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

public class TabScrollEndListener extends AnimatorListenerAdapter {
    public final int targetPosition;
    public final EffectAdapter owner;

    /**
     * @param targetPosition position of the tab
     */
    public TabScrollEndListener(EffectAdapter owner, int targetPosition) {
        this.owner = owner;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Changing tab
        int location[] = new int[2];
        // getViewHolder must return a holder for the target, or this throws. location[0] is the
        // view's x on screen, so scrolling by it moves the view to x = 0: at x = 350 the list
        // scrolls 350 px.
        owner.getViewHolder(targetPosition).itemView.getLocationOnScreen(location);
        // lastScrollValue holds the last applied animated value, so each frame scrolls only the
        // delta. For values 0, 40, 100 it scrolls by 40, then by 60. It must start at 0.
        owner.lastScrollValue = 0;
        ValueAnimator va = ValueAnimator.ofInt(0, location[0]);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                owner.recyclerView.scrollBy(value - owner.lastScrollValue, 0);
                owner.lastScrollValue = value;
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                FeatureItemState previousTab = owner.getItem(owner.expandedPosition, 0);
                if (owner.expandedPosition != targetPosition && previousTab.needsUpdate) {

                    previousTab.needsUpdate = false;
                    if (owner.hasSelectedSubItem(owner.expandedPosition)) {
                        previousTab.selected = true;
                    } else
                        previousTab.selected = false;

                    owner.refreshItem(owner.expandedPosition);

                    // The collapsed tab is refreshed just before, which can change its width, so
                    // the target is snapped to the start again with offset 0.
                    owner.layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                }
                owner.expandedPosition = targetPosition;


                // Touches come back only after the inner scroll finishes, not when the outer
                // animation ends.
                owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                super.onAnimationEnd(animation);
            }
        });
        va.start();

        super.onAnimationEnd(animation);
    }
}
