/*
 * Animation listener that runs when an animation ends: it flips the host's initialized flag, hides
 * the locked item when the flag becomes true, and makes the host window touchable again.
 */
package app.dialog;

import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;

public class FlagClearingAnimationListener implements Animation.AnimationListener {
    public final LockNotificationView host;

    public FlagClearingAnimationListener(final LockNotificationView host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag alternates, so the item is hidden after every second end.
        this.host.initialized ^= true;

        if (this.host.initialized) {
            this.host.lockedItem.setVisibility(View.GONE);
        }

        this.host.act.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}
