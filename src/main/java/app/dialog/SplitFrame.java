/*
 * Transition in which two masked copies of the bottom image slide diagonally in from opposite
 * corners over the top image until both reach the origin. setImages stacks the views from bottom
 * to top: the top image, a hidden fade view holding the bottom image, then the two masked copies.
 * showAnimationContainer eases progress, moves the copies and passes the raw progress to
 * updateAlpha and to the superclass.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class SplitFrame extends AnimationPlayer
{
    /**
     * Both masks are decoded when the object is created, before setImages runs.
     */
    public Bitmap leftMask = bitmapLoader.decodeResource(R.drawable.thobdu_twn_nich);
    public Bitmap rightMask = bitmapLoader.decodeResource(R.drawable.thobdu_twn_upe);

    public ImageView leftView;
    public ImageView topView;
    public ImageView rightView;

    public SplitFrame(Context context, ViewGroup containerView, int containerWidth, int containerHeight)
    {
        super(context, containerView, containerWidth, containerHeight);
    }

    @Override
    public void setImages(Bitmap topBitmap, Bitmap bottomBitmap, int offsetX, int offsetY, float scaleX, float scaleY)
    {
        super.setImages(topBitmap, bottomBitmap, offsetX, offsetY, scaleX, scaleY);

        topView = new ImageView(context);
        fadeView = new ImageView(context);
        leftView = new ImageView(context);
        rightView = new ImageView(context);

        animationsContainer.addView(topView);
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        animationsContainer.addView(leftView);
        animationsContainer.addView(rightView);

        topView.setImageBitmap(topBitmap);
        fadeView.setImageBitmap(bottomBitmap);

        // The left view takes the mask named right, and the right view the mask named left.
        leftView.setImageBitmap(BitmapUtils.mask(bottomBitmap, rightMask));
        rightView.setImageBitmap(BitmapUtils.mask(bottomBitmap, leftMask));
    }

    @Override
    public void showAnimationContainer(float progress)
    {
        this.progress = EaseCurves.interpolateCurve(progress);

        // At eased 0 the left view sits one full view size up and to the left, and at 1 it sits at
        // the origin; halfway it is at minus half the width and height.
        leftView.setX(AnimUtils.lerp(-viewWidth, 0, this.progress));
        leftView.setY(AnimUtils.lerp(-viewHeight, 0, this.progress));
        rightView.setX(AnimUtils.lerp(viewWidth, 0, this.progress));
        rightView.setY(AnimUtils.lerp(viewHeight, 0, this.progress));

        updateAlpha(0.7F, 0.3F, progress, "accdec");

        super.showAnimationContainer(progress);
    }
}
