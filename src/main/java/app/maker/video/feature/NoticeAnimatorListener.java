package app.maker.video.feature;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.dialog.SlidingNotificationController;

/**
 * Listens to the reshuffle notice's slide-in; once it has ended, the slide-out (built with its
 * start delay) is started, so the notice goes back under the top bar.
 */
public class NoticeAnimatorListener extends AnimatorListenerAdapter {
    public final SlidingNotificationController notice;

    public NoticeAnimatorListener(SlidingNotificationController notice) {
        this.notice = notice;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after a cancel, so the slide-out still starts. When no
        // slide-out animator exists, nothing happens.
        if (notice.slideOutAnimator != null) notice.slideOutAnimator.start();
    }
}
