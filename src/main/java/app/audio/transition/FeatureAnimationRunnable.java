package app.audio.transition;

import android.animation.AnimatorSet;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

/**
 * Starts the feature change animation once the next feature view has been laid out.
 */
public class FeatureAnimationRunnable implements Runnable {
    public final StatusMakerActivity activity;
    public final AnimatorSet set;

    public FeatureAnimationRunnable(StatusMakerActivity activity, AnimatorSet set) {
        this.activity = activity;
        this.set = set;
    }

    @Override
    public void run() {
        // Animators need a thread with a Looper, so this must run on the main thread, as a
        // View.post callback does.
        set.start();
    }
}
