package app.audio.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.taltadex.phototovideomaker.statusmaker.mainview.StatusMakerActivity;

/**
 * Ends a feature change: the previous feature view is hidden and put back where it was, and the
 * tab strip takes touches again.
 */
public class FeatureAnimationListener extends AnimatorListenerAdapter {
    public final StatusMakerActivity activity;
    public final View previousView;
    public final float previousY;
    public final View nextView;

    public FeatureAnimationListener(StatusMakerActivity activity, View previousView, float previousY, View nextView) {
        this.activity = activity;
        this.previousView = previousView;
        this.previousY = previousY;
        this.nextView = nextView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also runs after cancel(), so a cancelled change still hides the old view,
        // resets its alpha and gives the tab strip its touches back.
        previousView.setVisibility(View.GONE);
        previousView.setTranslationY(0.0F);
        // setY works through translation from the layout top, so the view goes back to the Y
        // captured before the animation.
        previousView.setY(previousY);
        previousView.setAlpha(1.0F);
        nextView.setAlpha(1.0F);
        activity.featureSelector.touchEnabled = true;
    }
}
