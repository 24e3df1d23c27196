/*
 * Cross-fades from the old image to the new one while a blur over both swells and fades. setImages
 * stacks the two images in a full-size container with the blur view above it. Each frame raises
 * the new image's alpha along a cosine ease, while the blur's alpha rises over the first 40
 * percent of the input and falls over the rest.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import app.audio.DullBlurView;
import androidx.core.content.ContextCompat;
import shared.util.AnimUtils;

public class MaskedBlurTransition extends AnimationPlayer {

    public ImageView imageNew, imageOld;
    public FrameLayout container;
    public DullBlurView blurOverlay;

    public MaskedBlurTransition(Context context, ViewGroup viewGroup, int i, int i2) {
        super(context, viewGroup, i, i2);
    }

    @Override
    public void setImages(Bitmap bitmap, Bitmap bitmap2, int i, int i2, float f, float f2) {
        super.setImages(bitmap, bitmap2, i, i2, f, f2);
        this.container = new FrameLayout(this.context);
        this.blurOverlay = new DullBlurView(this.context);
        this.animationsContainer.addView(this.container);
        AnimUtils.setSize(this.container, (float) this.viewWidth, (float) this.viewHeight);
        this.animationsContainer.addView(this.blurOverlay);
        this.blurOverlay.setOverlayColor(ContextCompat.getColor(this.context, R.color.nocolo));
        this.blurOverlay.setBlurredView(this.container);
        this.imageOld = new ImageView(this.context);
        this.imageNew = new ImageView(this.context);
        this.container.addView(this.imageOld);
        this.container.addView(this.imageNew);
        this.imageOld.setImageBitmap(bitmap);
        this.imageNew.setImageBitmap(bitmap2);
    }

    @Override
    public void showAnimationContainer(float f) {
        this.progress = EaseCurves.cosineEase(f);
        this.imageNew.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        // The overlay draws a blurred copy of the container, so it is invalidated each frame to
        // pick up imageNew's changed alpha.
        this.blurOverlay.invalidate();
        // The blur's phases are split on the raw input f, while imageNew's fade uses the
        // cosine-eased value.
        if (((double) f) <= 0.4d) {
            this.progress = computeEase(0.0f, 0.4f, f, "accdec");
            this.blurOverlay.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        } else {
            this.progress = computeEase(0.4f, 0.6f, f, "accdec");
            this.blurOverlay.setAlpha(AnimUtils.lerp(1.0f, 0.0f, this.progress));
        }
        super.showAnimationContainer(f);
    }
}
