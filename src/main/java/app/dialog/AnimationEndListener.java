/*
 * Collapses an item's sub-item row when an animation ends: its views are removed, the row goes
 * back to content width and is laid out again, and clearing FLAG_NOT_TOUCHABLE lets the activity
 * window receive touches again.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class AnimationEndListener extends AnimatorListenerAdapter {

    public final int position;

    public final EffectAdapter adapter;

    public AnimationEndListener(EffectAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The item at position must still have a bound view on screen, since
        // findViewHolderForAdapterPosition returns null otherwise.
        adapter.getViewHolder(position).subItemsContainer.removeAllViews();
        adapter.getViewHolder(position).subItemsContainer.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        adapter.getViewHolder(position).subItemsContainer.requestLayout();
        adapter.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onAnimationEnd(animation);
    }
}
