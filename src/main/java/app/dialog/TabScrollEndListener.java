package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Second stage of a tab change. It scrolls the list by the target tab's current screen x over 200
 * ms, then records the target as the current tab.
 */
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
        int tx[] = new int[2];
        owner.getViewHolder(targetPosition).itemView.getLocationOnScreen(tx);
        // maxItems holds the last applied animated value, so each frame scrolls only the delta.
        // For values 0, 40, 100 it scrolls by 40, then by 60. It must start at 0.
        owner.maxItems = 0;
        ValueAnimator va = ValueAnimator.ofInt(0, tx[0]);
        va.setInterpolator(new AccelerateDecelerateInterpolator());
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int mDepth = (Integer) animation.getAnimatedValue();
                owner.recyclerView.scrollBy(mDepth - owner.maxItems, 0);
                owner.maxItems = mDepth;
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                FeatureItemState df = owner.getItem(owner.itemSpacing, 0);
                // The previous tab is refreshed only when the tab really changes and that tab was
                // flagged. Its selected state is then recomputed from its sub-items.
                if (owner.itemSpacing != targetPosition && df.needsUpdate) {

                    df.needsUpdate = false;
                    if (owner.hasSelectedSubItem(owner.itemSpacing)) {
                        df.selected = true;
                    } else
                        df.selected = false;

                    owner.refreshItem(owner.itemSpacing);

                    owner.layoutManager.scrollToPositionWithOffset(targetPosition, 0);
                }
                // This is recorded even when no refresh happened.
                owner.itemSpacing = targetPosition;


                // Window touches are given back only after the scroll has finished.
                owner.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                super.onAnimationEnd(animation);
            }
        });
        va.start();

        super.onAnimationEnd(animation);
    }
}
