/*
 * Transition that keeps the first bitmap still and brings the second in over it. The second scales
 * from 0.5 to 1, rotates from -90 to 0 degrees and moves from a start point chosen by
 * animationType to the origin. setImages must run before showAnimationContainer, which eases f
 * with interpolateCurve and then passes the raw f to the superclass.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class RotateSlideEffect extends AnimationPlayer {
    /**
     * End pose of secondView; the from* fields are its start pose, and fromX and fromY stay 0
     * unless animationType is 1 to 4.
     */
    public float toRotation = 0.0f;
    public float toScale = 1.0f;
    public float toX = 0.0f;
    public float toY = 0.0f;
    public float fromRotation = -90.0f;
    public float fromScale = 0.5f;
    public float fromX = 0.0f;
    public float fromY = 0.0f;

    public ImageView firstView;
    public ImageView secondView;

    public RotateSlideEffect(Context context, ViewGroup viewGroup, int width, int height) {
        super(context, viewGroup, width, height);
    }

    @Override
    public void setImages(Bitmap firstImage, Bitmap secondImage, int width, int height, float firstValue, float secondValue) {
        super.setImages(firstImage, secondImage, width, height, firstValue, secondValue);

        firstView = new ImageView(context);
        secondView = new ImageView(context);

        animationsContainer.addView(firstView);
        animationsContainer.addView(secondView);

        firstView.setImageBitmap(firstImage);
        secondView.setImageBitmap(secondImage);

        advanceIndex(4);
        // Start offsets scale with the view size; type 2 with viewWidth 1080 starts secondView at
        // x 1350, y 0.
        switch (animationType) {
            case 1:
                fromX = (-0.75f) * viewWidth;
                fromY = 0.5f * viewHeight;
                break;
            case 2:
                fromX = 1.25f * viewWidth;
                fromY = 0.0f;
                break;
            case 3:
                fromX = 0.0f;
                fromY = (-0.75f) * viewHeight;
                break;
            case 4:
                fromX = 0.5f * viewWidth;
                fromY = 1.25f * viewHeight;
                break;
        }
    }

    @Override
    public void showAnimationContainer(float f) {
        this.progress = EaseCurves.interpolateCurve(f);

        secondView.setScaleX(AnimUtils.lerp(fromScale, toScale, progress));
        secondView.setScaleY(AnimUtils.lerp(fromScale, toScale, progress));

        secondView.setX(AnimUtils.lerp(fromX, toX, progress));
        secondView.setY(AnimUtils.lerp(fromY, toY, progress));

        secondView.setRotation(AnimUtils.lerp(fromRotation, toRotation, progress));

        super.showAnimationContainer(f);
    }
}
