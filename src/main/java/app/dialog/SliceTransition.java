/*
 * Slice transition: the current image is cut into eight vertical strips, each in its own frame,
 * laid over a full copy of the next image. As eased progress grows, every strip slides right by
 * one strip width inside its frame. The next image slides in from one strip width left of its
 * final place, and after half the time each strip also fades out.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class SliceTransition extends AnimationPlayer {

    public int sliceCount;
    public ImageView sliceBase;
    public FrameLayout[] sliceFrames;
    public ImageView[] sliceImages;

    public SliceTransition(Context context, ViewGroup animationsContainer, int viewWidth, int viewHeight) {
        super(context, animationsContainer, viewWidth, viewHeight);
        this.sliceCount = 8;
    }

    @Override
    public void setImages(Bitmap firstTo, Bitmap secondTo, int animationType, int bgIndex, float cropLeft, float cropTop) {
        super.setImages(firstTo, secondTo, animationType, bgIndex, cropLeft, cropTop);
        this.sliceBase = new ImageView(this.context);
        this.animationsContainer.addView(this.sliceBase);
        this.sliceBase.setImageBitmap(secondTo);
        this.sliceImages = new ImageView[this.sliceCount];
        this.sliceFrames = new FrameLayout[this.sliceCount];

        for (int i = 0; i < this.sliceCount; ++i) {
            this.sliceFrames[i] = new FrameLayout(this.context);
            this.animationsContainer.addView(this.sliceFrames[i]);
            // Widths use integer division. A 1080 px view gives 135 px frames at x 0, 135, ...,
            // 945, and a 1003 px bitmap gives 125 px strips, leaving out its last 3 columns.
            AnimUtils.setSize(this.sliceFrames[i], this.viewWidth / this.sliceCount, this.viewHeight);
            this.sliceFrames[i].setX((float) (this.viewWidth / this.sliceCount * i));
            this.sliceImages[i] = new ImageView(this.context);
            this.sliceFrames[i].addView(this.sliceImages[i]);
            AnimUtils.setSize(this.sliceImages[i], this.viewWidth / this.sliceCount, this.viewHeight);
            this.sliceImages[i].setImageBitmap(BitmapUtils.crop(firstTo, firstTo.getWidth() / this.sliceCount * i, 0, firstTo.getWidth() / this.sliceCount, firstTo.getHeight()));
        }
    }

    @Override
    public void showAnimationContainer(float timeOffset) {
        float eased = EaseCurves.interpolateCurve(timeOffset);
        progress = eased;
        // The next image starts one strip width to the left, for example -135 for a 1080 px view,
        // and ends at 0.
        sliceBase.setX(AnimUtils.lerp(-this.viewWidth / this.sliceCount, 0.0f, eased));

        for (int i = 0; i < this.sliceCount; ++i) {
            // Reset on each pass because the fade step below replaces progress; the value left by
            // the last pass is what progress holds when the superclass method runs.
            progress = eased;
            sliceImages[i].setX(AnimUtils.lerp(0.0f, this.viewWidth / this.sliceCount, eased));
            if (timeOffset <= 0.5) {
                continue;
            }

            // Only reached after the halfway point of the raw time offset.
            progress = computeEase(0.5f, 0.3f, timeOffset, "accdec");
            sliceImages[i].setAlpha(AnimUtils.lerp(1.0f, 0.0f, progress));
        }

        super.showAnimationContainer(timeOffset);
    }
}
