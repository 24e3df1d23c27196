/*
 * Reveals three copies of the bottom image over the top image, each copy clipped by its own
 * FrameLayout that widens from zero to full width around the horizontal center. setImages builds
 * the views and sets alphas .4, .7 and 1; showAnimationContainer, given a progress value, sizes
 * each frame with a staggered eased value before passing progress on to AnimationPlayer.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class LayerStackEffect extends AnimationPlayer {
    public ImageView topView;

    public FrameLayout[] frames;
    public ImageView[] sideViews;

    /**
     * The alpha and time offset branches cover indices 0 to 2; any further layer keeps the default
     * alpha and a zero offset.
     */
    public int layerCount = 3;

    public LayerStackEffect(Context context, ViewGroup animationContainer,
                            int width, int height) {
        super(context, animationContainer, width, height);
    }

    @Override
    public void setImages(Bitmap topBmp, Bitmap bottomBmp, int delay,
                          int animTime, float zoompos, float zoomAmt) {
        super.setImages(topBmp, bottomBmp, delay, animTime, zoompos, zoomAmt);
        topView = new ImageView(context);
        animationsContainer.addView(topView);
        topView.setImageBitmap(topBmp);

        frames = new FrameLayout[layerCount];
        sideViews = new ImageView[layerCount];
        for (int i = 0; i < layerCount; i++) {
            frames[i] = new FrameLayout(context);
            animationsContainer.addView(frames[i]);
            sideViews[i] = new ImageView(context);
            frames[i].addView(sideViews[i]);
            AnimUtils.setSize(sideViews[i], viewWidth, viewHeight);
            sideViews[i].setImageBitmap(bottomBmp);

            // Later layers are added later and draw on top, so the opaque third copy hides the
            // fainter ones beneath it.
            if (i == 0) {
                sideViews[i].setAlpha(.4f);
            } else if (i == 1) {
                sideViews[i].setAlpha(.7f);
            } else if (i == 2) {
                sideViews[i].setAlpha(1f);
            }
        }
    }

    @Override
    public void showAnimationContainer(float progress) {
        this.progress = progress;

        float timeOffset = 0f, timeScale = .8f;
        for (int i = 0; i < layerCount; i++) {
            // Each layer starts .1 of progress after the one before, all with the same .8 time
            // scale.
            if (i == 0) {
                timeOffset = 0f;
            } else if (i == 1) {
                timeOffset = .1f;
            } else if (i == 2) {
                timeOffset = .2f;
            } else {
                timeOffset = 0f;
            }

            float eProgress = computeEase(timeOffset, timeScale, this.progress, "accdec");
            float width = AnimUtils.lerp(0f, viewWidth, eProgress);

            // With viewWidth 600 and width 200 the frame sits at x 200 and the image inside it at
            // -200, so the image's center stays under the frame's center.
            float halfWidth = width / 2f;
            AnimUtils.setSize(frames[i], width, viewHeight);
            frames[i].setX(viewWidth / 2f - halfWidth);
            sideViews[i].setX(halfWidth - viewWidth / 2f);
        }

        super.showAnimationContainer(progress);
    }

}
