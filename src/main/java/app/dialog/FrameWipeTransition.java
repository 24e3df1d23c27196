/*
 * Wipe transition: the next image sits in one frame and the current image in a second frame above
 * it. As eased progress grows, the upper frame's width (type 1) or height (type 2) is lerped from
 * full size toward zero, cropping the current image away. Any other animation type leaves both
 * frames untouched here.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class FrameWipeTransition extends AnimationPlayer {

    public FrameLayout wipeFrame;
    public FrameLayout revealFrame;
    public ImageView wipeImage;
    public ImageView revealImage;

    public FrameWipeTransition(Context context, ViewGroup animationsContainer, int viewWidth, int viewHeight) {
        super(context, animationsContainer, viewWidth, viewHeight);
    }

    @Override
    public void setImages(Bitmap currentImage, Bitmap nextImage, int animationType, int bgIndex, float cropLeft, float cropTop) {
        super.setImages(currentImage, nextImage, animationType, bgIndex, cropLeft, cropTop);
        wipeFrame = new FrameLayout(context);
        revealFrame = new FrameLayout(context);
        wipeImage = new ImageView(context);
        revealImage = new ImageView(context);

        // Add order is draw order, so revealFrame, holding the current image, covers wipeFrame.
        animationsContainer.addView(wipeFrame);
        animationsContainer.addView(revealFrame);
        wipeFrame.addView(wipeImage);
        revealFrame.addView(revealImage);

        // Both images keep the full view size while their frame shrinks, so the frame crops them
        // instead of scaling them.
        AnimUtils.setSize(wipeImage, viewWidth, viewHeight);
        AnimUtils.setSize(revealImage, viewWidth, viewHeight);

        wipeImage.setImageBitmap(nextImage);
        revealImage.setImageBitmap(currentImage);

        advanceIndex(4);
    }

    @Override
    public void showAnimationContainer(float timeOffset) {
        progress = EaseCurves.cosineEase(timeOffset);
        switch (animationType) {
            case 1: {
                revealFrame.getLayoutParams().width = (int) AnimUtils.lerp(viewWidth, 0.0f, progress);
                // Changing a LayoutParams field in place does not lay the view out again, so
                // requestLayout is needed.
                revealFrame.requestLayout();
                break;
            }
            case 2: {
                revealFrame.getLayoutParams().height = (int) AnimUtils.lerp(viewHeight, 0.0f, progress);
                revealFrame.requestLayout();
                break;
            }
        }

        super.showAnimationContainer(timeOffset);
    }
}
