/*
 * Transition that reveals the next image through two masked copies of it laid over the current
 * image. One copy grows from nothing to full size while the other shrinks from double size, and
 * both reach scale 1 at the end. The full next image sits in the inherited fadeView, which starts
 * GONE, and updateAlpha is called with a 0.3 to 0.7 window of the raw time offset.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class ScaleFadeTransition extends AnimationPlayer {

    public ImageView firstImage;
    public ImageView secondImage;
    public ImageView thirdImage;
    public Bitmap nichBitmap;
    public Bitmap upeBitmap;

    public ScaleFadeTransition(Context context, ViewGroup animationsContainer, int viewWidth, int viewHeight) {
        super(context, animationsContainer, viewWidth, viewHeight);
        // Both masks are decoded once per instance and reused on each setImages call.
        nichBitmap = bitmapLoader.decodeResource(R.drawable.thobdu_lv_nich);
        upeBitmap = bitmapLoader.decodeResource(R.drawable.thobdu_lv_upe);
    }

    @Override
    public void setImages(Bitmap currentImage, Bitmap nextImage, int animationType, int bgIndex, float cropLeft, float cropTop) {
        super.setImages(currentImage, nextImage, animationType, bgIndex, cropLeft, cropTop);
        firstImage = new ImageView(context);
        fadeView = new ImageView(context);
        secondImage = new ImageView(context);
        thirdImage = new ImageView(context);
        // Draw order is the current image, then fadeView, then the two masked pieces on top.
        animationsContainer.addView(firstImage);
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        animationsContainer.addView(secondImage);
        animationsContainer.addView(thirdImage);
        firstImage.setImageBitmap(currentImage);
        fadeView.setImageBitmap(nextImage);
        secondImage.setImageBitmap(BitmapUtils.mask(nextImage, nichBitmap));
        thirdImage.setImageBitmap(BitmapUtils.mask(nextImage, upeBitmap));
    }

    @Override
    public void showAnimationContainer(float timeOffset) {
        // At progress 0 the second piece has scale 0 and the third has scale 2; at 1 both are at
        // scale 1, so the pieces line up over the next image.
        progress = EaseCurves.interpolateCurve(timeOffset);
        secondImage.setScaleX(AnimUtils.lerp(0.0f, 1.0f, progress));
        secondImage.setScaleY(AnimUtils.lerp(0.0f, 1.0f, progress));
        thirdImage.setScaleX(AnimUtils.lerp(2.0f, 1.0f, progress));
        thirdImage.setScaleY(AnimUtils.lerp(2.0f, 1.0f, progress));
        updateAlpha(0.3f, 0.7f, timeOffset, "accdec");
        super.showAnimationContainer(timeOffset);
    }
}
