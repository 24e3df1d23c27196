/*
 * Builds a cross-fade slide transition between two bitmaps on views added to the inherited
 * animationsContainer. setImages must run first: it creates and fills the views and picks a
 * direction from animationType. showAnimationContainer is then called with a raw progress f. It
 * eases f and moves two BitmapUtils.mask layers in opposite steps along that direction while
 * swapping their opacity, then hands f to the superclass.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class DirectionalSlideEffect extends AnimationPlayer {
    /**
     * Fraction of the view size each blur layer travels; with viewWidth 1080 that is 135 px.
     */
    public float offsetFactor = 0.125f;

    public Bitmap gridBitmap1 = bitmapLoader.decodeResource(R.drawable.thobdu_grd_1);
    public Bitmap gridBitmap2 = bitmapLoader.decodeResource(R.drawable.thobdu_grd_2);

    public ImageView firstView;
    public ImageView firstBlurView;
    public ImageView secondBlurView;
    /**
     * Unit step per axis, set in setImages; both stay 0 when animationType is 0 or outside 1..4,
     * which leaves the blur layers still so they only fade.
     */
    public int directionX = 0;
    public int directionY = 0;

    public DirectionalSlideEffect(Context context, ViewGroup viewGroup, int width, int height) {
        super(context, viewGroup, width, height);
    }

    @Override
    public void setImages(Bitmap firstImage, Bitmap secondImage, int width, int height, float firstValue, float secondValue) {
        super.setImages(firstImage, secondImage, width, height, firstValue, secondValue);

        firstView = new ImageView(context);
        fadeView = new ImageView(context);
        firstBlurView = new ImageView(context);
        secondBlurView = new ImageView(context);

        // Add order sets drawing order, so secondBlurView draws over firstBlurView, which draws
        // over the two full images.
        animationsContainer.addView(firstView);
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        animationsContainer.addView(firstBlurView);
        animationsContainer.addView(secondBlurView);

        firstView.setImageBitmap(firstImage);
        fadeView.setImageBitmap(secondImage);
        firstBlurView.setImageBitmap(BitmapUtils.mask(firstImage, gridBitmap1));
        secondBlurView.setImageBitmap(BitmapUtils.mask(secondImage, gridBitmap2));

        advanceIndex(4);
        if (animationType != 0) {
            switch (animationType) {
                case 1:
                    directionX = -1;
                    directionY = 0;
                    break;
                case 2:
                    directionX = 1;
                    directionY = 0;
                    break;
                case 3:
                    directionX = 0;
                    directionY = -1;
                    break;
                case 4:
                    directionX = 0;
                    directionY = 1;
                    break;
            }
        }
    }

    @Override
    public void showAnimationContainer(float f) {
        progress = EaseCurves.cosineEase(f);

        // Example for type 1 (directionX -1) and viewWidth 1080: firstBlurView's x runs between
        // lerp endpoints 0 and 135, and secondBlurView's between -135 and 0, so both shift right.
        firstBlurView.setX(AnimUtils.lerp(0.0f, viewWidth * offsetFactor * -directionX, progress));
        firstBlurView.setY(AnimUtils.lerp(0.0f, viewHeight * offsetFactor * -directionY, progress));

        secondBlurView.setX(AnimUtils.lerp(viewWidth * offsetFactor * directionX, 0.0f, progress));
        secondBlurView.setY(AnimUtils.lerp(viewHeight * offsetFactor * directionY, 0.0f, progress));

        firstBlurView.setAlpha(AnimUtils.lerp(1.0f, 0.0f, progress));
        secondBlurView.setAlpha(AnimUtils.lerp(0.0f, 1.0f, progress));

        updateAlpha(0.0f, 1.0f, f, "accdec");
        super.showAnimationContainer(f);
    }
}
