/*
 * Flips between two images. setImages stacks three layers: a base layer with the old and new
 * images, a blur overlay that redraws that layer, and a flipping card on top whose back shows the
 * old image and whose front shows a pre-mirrored copy of the new one. Each frame maps eased
 * progress to a 180 degree turn about Y for right and left or about X for up and down, a shrink
 * toward 0.65 and back, a fade-in of the new image below, and a swap of card faces at the
 * midpoint. setImages must run before any frame, since showAnimationContainer uses the views it
 * creates.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import app.audio.DullBlurView;
import androidx.core.content.ContextCompat;
import shared.util.AnimUtils;

public class FlipTransition extends AnimationPlayer {

    public ImageView imgBack, imgFront;
    public ImageView imageNew, imageOld;
    /**
     * Stays empty when animationType is 0 or outside 1 to 4, and then the card is not rotated.
     */
    public String direction = "";
    public FrameLayout container, flipper;
    public DullBlurView blurOverlay;

    public FlipTransition(Context context, ViewGroup viewGroup, int i, int i2) {
        super(context, viewGroup, i, i2);
    }

    @Override
    public void setImages(Bitmap bitmap, Bitmap bitmap2, int i, int i2, float f, float f2) {
        super.setImages(bitmap, bitmap2, i, i2, f, f2);
        this.container = new FrameLayout(this.context);
        this.blurOverlay = new DullBlurView(this.context);
        this.flipper = new FrameLayout(this.context);
        this.animationsContainer.addView(this.container);
        AnimUtils.setSize(this.container, (float) this.viewWidth, (float) this.viewHeight);
        this.animationsContainer.addView(this.blurOverlay);
        this.blurOverlay.setOverlayColor(ContextCompat.getColor(this.context, R.color.gary1));
        // The overlay redraws whatever the container shows, so showAnimationContainer invalidates
        // it each frame as imageNew's alpha changes.
        this.blurOverlay.setBlurredView(this.container);
        this.animationsContainer.addView(this.flipper);
        this.imageOld = new ImageView(this.context);
        this.imageNew = new ImageView(this.context);
        this.container.addView(this.imageOld);
        this.container.addView(this.imageNew);
        this.imgFront = new ImageView(this.context);
        this.imgBack = new ImageView(this.context);
        this.flipper.addView(this.imgFront);
        this.flipper.addView(this.imgBack);
        this.imageOld.setImageBitmap(bitmap);
        this.imageNew.setImageBitmap(bitmap2);
        // A camera distance scaled by screen density keeps the 3D turn from distorting strongly as
        // the card nears edge-on.
        this.flipper.setCameraDistance(this.context.getResources().getDisplayMetrics().density * 5500.0f);
        advanceIndex(4);
        // Types 1 and 2 turn the card sideways, 3 and 4 turn it vertically.
        i2 = this.animationType;
        if (i2 != 0) {
            if (i2 == 1) {
                this.direction = "right";
            } else if (i2 == 2) {
                this.direction = "left";
            } else if (i2 == 3) {
                this.direction = "up";
            } else if (i2 == 4) {
                this.direction = "down";
            }
        }
        String str = "";
        // Sideways turns use axis x and vertical turns use axis y. With no direction the string
        // stays empty and the matrix below is only a 180 degree rotation.
        if (!(this.direction.equals("right") || this.direction.equals("left"))) {
            if (this.direction.equals("up") || this.direction.equals("down")) {
                str = "y";
            }
        } else {
            str = "x";
        }
        Matrix matrix = new Matrix();
        // A card turned 180 degrees shows its front mirrored, so the new image is pre-transformed
        // to cancel that. For x, the 180 degree rotation followed by a vertical flip equals a
        // horizontal mirror, which undoes a turn about Y; for y the result is a vertical mirror,
        // which undoes a turn about X.
        matrix.postRotate(180.0f);
        if (str.equals("x")) {
            matrix.postScale(1.0f, -1.0f, (float) (bitmap2.getWidth() / 2), (float) (bitmap2.getHeight() / 2));
        } else if (str.equals("y")) {
            matrix.postScale(-1.0f, 1.0f, (float) (bitmap2.getWidth() / 2), (float) (bitmap2.getHeight() / 2));
        }
        this.imgFront.setImageBitmap(Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true));
        this.imgBack.setImageBitmap(bitmap);
    }

    @Override
    public void showAnimationContainer(float f) {
        // progress is reassigned more than once per frame. This first value, the cosine-eased
        // input, drives the turn, the scale and the base fade.
        this.progress = EaseCurves.cosineEase(f);
        this.imageNew.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        this.blurOverlay.invalidate();
        if (this.direction.equals("right")) {
            this.flipper.setRotationY(AnimUtils.lerp(0.0f, 180.0f, this.progress));
        } else if (this.direction.equals("left")) {
            this.flipper.setRotationY(AnimUtils.lerp(0.0f, -180.0f, this.progress));
        } else if (this.direction.equals("up")) {
            this.flipper.setRotationX(AnimUtils.lerp(0.0f, 180.0f, this.progress));
        } else if (this.direction.equals("down")) {
            this.flipper.setRotationX(AnimUtils.lerp(0.0f, -180.0f, this.progress));
        }
        // The branch is chosen by the raw input f, while the scale amounts come from the eased
        // progress.
        if (f <= 0.5f) {
            this.flipper.setScaleX(AnimUtils.lerp(1.0f, 0.65f, this.progress));
            this.flipper.setScaleY(AnimUtils.lerp(1.0f, 0.65f, this.progress));
        } else {
            this.flipper.setScaleX(AnimUtils.lerp(0.65f, 1.0f, this.progress));
            this.flipper.setScaleY(AnimUtils.lerp(0.65f, 1.0f, this.progress));
        }
        // At eased progress 0.5 the card is edge-on, so the faces swap there. Before it the back
        // fades from 1 to 0, re-eased with computeEase(0, 0.5); after it the front fades from 0.2
        // to 1, re-eased with computeEase(0.5, 0.5).
        if (((double) this.progress) >= 0.5d) {
            this.imgFront.setVisibility(View.VISIBLE);
            this.imgBack.setVisibility(View.GONE);
            this.progress = computeEase(0.5f, 0.5f, this.progress, "accdec");
            this.imgFront.setAlpha(AnimUtils.lerp(0.2f, 1.0f, this.progress));
        } else {
            this.imgFront.setVisibility(View.GONE);
            this.imgBack.setVisibility(View.VISIBLE);
            this.progress = computeEase(0.0f, 0.5f, this.progress, "accdec");
            this.imgBack.setAlpha(AnimUtils.lerp(1.0f, 0.0f, this.progress));
        }
        // The parent's frame handling runs last, after every view for this frame has been set.
        super.showAnimationContainer(f);
    }
}
