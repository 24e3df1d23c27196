/*
 * Plays a transition in which four copies of the second image, each cut by the same mask image
 * turned to a different angle, slide in from the four sides of the view over the first image. The
 * mask is decoded once in the constructor and reused by every setImages call, which builds the
 * stacked views that showAnimationContainer then moves on each frame.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import shared.util.AnimUtils;

import com.taltadex.phototovideomaker.R;

public class RotatedViewsTransition extends AnimationPlayer{

    public Bitmap overlayBitmap;
    public ImageView baseView, frontView, leftView, flipView, rightView;

    public RotatedViewsTransition(Context cnt, ViewGroup group, int width, int height) {
        super(cnt, group, width, height);

        // Decoded once per instance; setImages only rotates and applies it.
        overlayBitmap = bitmapLoader.decodeResource(R.drawable.thobdu_pxl_1);
    }

    @Override
    public void setImages(Bitmap image1, Bitmap image2, int timeSpan, int position, float offsetWidth, float offsetHeight){
        super.setImages(image1, image2, timeSpan, position, offsetWidth, offsetHeight);

        baseView = new ImageView(context);
        fadeView = new ImageView(context);
        frontView = new ImageView(context);
        leftView = new ImageView(context);
        flipView = new ImageView(context);
        rightView = new ImageView(context);

        // Views are added bottom to top, so the first image lies under the hidden fade view and
        // the four masked slices draw above both.
        animationsContainer.addView(baseView);

        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);

        animationsContainer.addView(frontView);
        animationsContainer.addView(leftView);
        animationsContainer.addView(flipView);
        animationsContainer.addView(rightView);

        baseView.setImageBitmap(image1);
        fadeView.setImageBitmap(image2);

        // Each call builds four new masked bitmaps from image2, one per mask angle of 0, -90, 180
        // and 90 degrees.
        frontView.setImageBitmap(BitmapUtils.mask(image2, overlayBitmap));
        leftView.setImageBitmap(BitmapUtils.mask(image2, BitmapUtils.rotate(overlayBitmap, -90)));
        flipView.setImageBitmap(BitmapUtils.mask(image2, BitmapUtils.rotate(overlayBitmap, 180)));
        rightView.setImageBitmap(BitmapUtils.mask(image2, BitmapUtils.rotate(overlayBitmap, 90)));
    }

    @Override
    public void showAnimationContainer(float lapse) {

        progress = EaseCurves.interpolateCurve(lapse);

        // With eased progress, the front slice slides down from one view height above, the left
        // slice in from the left, the flip slice in from the right and the right slice up from
        // below, all reaching the view origin when progress reaches 1.
        frontView.setY(AnimUtils.lerp(-viewHeight, 0, progress));
        leftView.setX(AnimUtils.lerp(-viewWidth, 0, progress));
        flipView.setX(AnimUtils.lerp(viewWidth, 0, progress));
        rightView.setY(AnimUtils.lerp(viewHeight, 0, progress));

        updateAlpha(0, 1, lapse, "dec");

        super.showAnimationContainer(lapse);
    }
}
