/*
 * Zooms between two images: the top image grows from 1x to 2x while the bottom image, added above
 * it, grows from nothing to full size, both about the same pivot. showAnimationContainer eases the
 * progress with EaseCurves and picks the pivot from animationType.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ScaleSwapEffect extends AnimationPlayer {
    public ImageView src1, src2;

    public ScaleSwapEffect(Context context, ViewGroup animationContainer,
                           int width, int height) {
        super(context, animationContainer, width, height);
    }

    @Override
    public void setImages(Bitmap topBmp, Bitmap bottomBmp, int delay,
                          int animTime, float zoompos, float zoomAmt) {
        super.setImages(topBmp, bottomBmp, delay, animTime, zoompos, zoomAmt);

        src1 = new ImageView(context);
        src2 = new ImageView(context);

        animationsContainer.addView(src1);
        animationsContainer.addView(src2);

        src1.setImageBitmap(topBmp);
        src2.setImageBitmap(bottomBmp);

        advanceIndex(4);
    }

    @Override
    public void showAnimationContainer(float progress) {
        // The eased value drives both scales, while super still gets the raw progress.
        this.progress = EaseCurves.interpolateCurve(progress);

        float oX = 0f, oY = 0f;
        // Pivots are fractions of the view: type 0 is the top-left corner, 1 near top-left, 2 near
        // bottom-right, 4 near bottom-left, and 3 or any other type near top-right.
        if (this.animationType == 0) {
            oX = 0f;
            oY = 0f;
        } else if (this.animationType == 1) {
            oX = .2f;
            oY = .2f;
        } else if (this.animationType == 2) {
            oX = .8f;
            oY = .8f;
        } else if (this.animationType == 3) {
            oX = .8f;
            oY = .2f;
        } else if (this.animationType == 4) {
            oX = .2f;
            oY = .8f;
        } else {
            oX = .8f;
            oY = .2f;
        }

        src1.setPivotX(viewWidth * oX);
        src1.setPivotY(viewHeight * oY);
        // At eased progress .5 the top image is 1.5x and the bottom .5x; at 1 they are 2x and 1x.
        src1.setScaleX(1f + this.progress * 1);
        src1.setScaleY(1f + this.progress * 1);

        src2.setPivotX(viewWidth * oX);
        src2.setPivotY(viewHeight * oY);
        src2.setScaleX(this.progress * 1);
        src2.setScaleY(this.progress * 1);

        super.showAnimationContainer(progress);
    }

}
