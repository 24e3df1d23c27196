package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

/**
 * Shows image1 with two masked copies of image2 moving in from either side over it.
 */
public class SlideOverlayTransition extends AnimationPlayer {
    // first bitmap without any displacement
    public ImageView baseImage;
    // mask for the overlay sliding in from the left
    public Bitmap leftMask;
    // second bitmap masked with leftMask
    public ImageView leftOverlay;
    // mask for the overlay sliding in from the right
    public Bitmap rightMask;
    // second bitmap masked with rightMask
    public ImageView rightOverlay;

    public SlideOverlayTransition(Context context, ViewGroup animationContainer, int width, int height) {
        super(context, animationContainer, width, height);
        // The masks are loaded once here and reused by every setImages call.
        leftMask = bitmapLoader.decodeResource(R.drawable.thobdu_mds_dabu);
        rightMask = bitmapLoader.decodeResource(R.drawable.thobdu_mds_jam);
    }

    @Override
    public void setImages(Bitmap image1, Bitmap image2, int zoomDirection, int panDirection, float scaleFactor, float amount) {
        super.setImages(image1, image2, zoomDirection, panDirection, scaleFactor, amount);
        this.baseImage = new ImageView(this.context);
        this.fadeView = new ImageView(this.context);
        this.leftOverlay = new ImageView(this.context);
        this.rightOverlay = new ImageView(this.context);
        // The order of addView sets drawing order: baseImage lowest, then the hidden fadeView,
        // then the two masked overlays on top.
        this.animationsContainer.addView(this.baseImage);
        this.animationsContainer.addView(this.fadeView);
        // fadeView holds the unmasked second image but is GONE, so only the masked copies
        // show.
        this.fadeView.setVisibility(View.GONE);
        this.animationsContainer.addView(this.leftOverlay);
        this.animationsContainer.addView(this.rightOverlay);
        this.baseImage.setImageBitmap(image1);
        this.fadeView.setImageBitmap(image2);
        this.leftOverlay.setImageBitmap(BitmapUtils.mask(image2, this.leftMask));
        this.rightOverlay.setImageBitmap(BitmapUtils.mask(image2, this.rightMask));
    }

    @Override
    public void showAnimationContainer(float amount) {
        float p = EaseCurves.interpolateCurve(amount);
        this.progress = p;
        // The left overlay's x is given -0.4 × viewWidth and 0 together with p (for example -432
        // and 0 at 1080 px). The right overlay mirrors this with +0.4.
        this.leftOverlay.setX(AnimUtils.lerp(((float) (-this.viewWidth)) * 0.4f, 0.0f, p));
        this.leftOverlay.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        this.rightOverlay.setX(AnimUtils.lerp(((float) this.viewWidth) * 0.4f, 0.0f, this.progress));
        this.rightOverlay.setAlpha(AnimUtils.lerp(0.0f, 1.0f, this.progress));
        // progress is stored before super.showAnimationContainer, which gets the raw amount rather
        // than p.
        updateAlpha(0.0f, 1.0f, amount, "dec");
        super.showAnimationContainer(amount);
    }
}
