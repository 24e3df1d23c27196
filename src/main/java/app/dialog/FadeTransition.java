/*
 * Cross-fades between two bitmaps. setImages stacks one ImageView per bitmap in the shared
 * container. Each showAnimationContainer call then raises the upper view's opacity from the eased
 * progress before handing the raw amount to the base class. setImages must run first, since
 * topImage is null until then.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class FadeTransition extends AnimationPlayer {
    // first bitmap without any displacement
    public ImageView baseImage;
    // second bitmap which fades in
    public ImageView topImage;

    public FadeTransition(Context context, ViewGroup animationContainer, int width, int height) {
        super(context, animationContainer, width, height);
    }

    @Override
    public void setImages(Bitmap image1, Bitmap image2, int zoomDirection, int panDirection, float scaleFactor, float amount) {
        super.setImages(image1, image2, zoomDirection, panDirection, scaleFactor, amount);
        this.baseImage = new ImageView(this.context);
        this.topImage = new ImageView(this.context);
        // Views added later draw on top, so topImage covers baseImage as its alpha grows.
        this.animationsContainer.addView(this.baseImage);
        this.animationsContainer.addView(this.topImage);
        this.baseImage.setImageBitmap(image1);
        this.topImage.setImageBitmap(image2);
    }

    @Override
    public void showAnimationContainer(float amount) {
        // progress comes from EaseCurves.cosineEase, while super still receives the raw
        // amount.
        this.progress = EaseCurves.cosineEase(amount);
        // At eased progress 0 only baseImage shows; at 1 topImage hides it fully.
        this.topImage.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        super.showAnimationContainer(amount);
    }
}
