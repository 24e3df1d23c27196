/*
 * Slides two images past each other. setImages puts the outgoing and incoming bitmaps into the
 * emptied container and, when looping, picks direction 1 to 4 from the image index.
 * showAnimationContainer turns the time into progress on the decelerating curve and moves both
 * images along x or y before revealing the container.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class SlideTransitionPlayer extends AnimationPlayer {

    public ImageView firstImage, secondImage;

    public SlideTransitionPlayer(Context context, ViewGroup view, int index, int animType) {
        super(context, view, index, animType);
    }

    @Override
    public void setImages(Bitmap bmp1, Bitmap bmp2, int currIndex, int count, float dir, float by) {
        super.setImages(bmp1, bmp2, currIndex, count, dir, by);

        // Fresh views are made on each call, and the base call has just emptied the container, so
        // only this pair is shown.
        firstImage = new ImageView(context);
        secondImage = new ImageView(context);
        animationsContainer.addView(firstImage);
        animationsContainer.addView(secondImage);

        firstImage.setImageBitmap(bmp1);
        secondImage.setImageBitmap(bmp2);
        // When looping this cycles types 1 to 4 by index. Otherwise animationType keeps the value
        // it was constructed with.
        advanceIndex(4);
    }

    @Override
    public void showAnimationContainer(float currTime) {
        // currTime is read as a 0..1 fraction, and values outside that range clamp to 0 or 1.
        progress = EaseCurves.interpolateCurve(currTime);

        // Type 0, or any value above 4, leaves both images where they are.
        if (animationType != 0) {
            // Types 1 and 2 slide along x and types 3 and 4 along y. The incoming image travels
            // from a full width or height off one side to 0, while the outgoing one moves half
            // that distance the other way. The halves use integer division.
            if (animationType == 1) {
                firstImage.setX(AnimUtils.lerp(0, viewWidth / 2, progress));
                secondImage.setX(AnimUtils.lerp(-viewWidth, 0, progress));
            } else if (animationType == 2) {
                firstImage.setX(AnimUtils.lerp(0, -viewWidth / 2, progress));
                secondImage.setX(AnimUtils.lerp(viewWidth, 0, progress));
            } else if (animationType == 3) {
                firstImage.setY(AnimUtils.lerp(0, viewHeight / 2, progress));
                secondImage.setY(AnimUtils.lerp(-viewHeight, 0, progress));
            } else if (animationType == 4) {
                firstImage.setY(AnimUtils.lerp(0, -viewHeight / 2, progress));
                secondImage.setY(AnimUtils.lerp(viewHeight, 0, progress));
            }
        }
        super.showAnimationContainer(currTime);
    }
}
