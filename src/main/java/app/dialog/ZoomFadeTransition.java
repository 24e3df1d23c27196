/*
 * Cross-zoom transition driven by cosine-eased progress. A masked copy of the current image grows
 * from scale 1 to 1.25 while fading out, and a masked copy of the next image shrinks from 1.25 to
 * 1 while fading in. Both sit over the full current image. The full next image is held in the
 * inherited fadeView, which starts GONE, and updateAlpha is called with a 0 to 1 window of the raw
 * time offset.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class ZoomFadeTransition extends AnimationPlayer {

    public Bitmap zoomOutMask;
    public Bitmap zoomInMask;
    public ImageView baseImage;
    public ImageView zoomOutImage;
    public ImageView zoomInImage;

    public ZoomFadeTransition(Context context, ViewGroup animationsContainer, int viewWidth, int viewHeight) {
        super(context, animationsContainer, viewWidth, viewHeight);
        // Both masks are decoded once per instance and reused on each setImages call.
        this.zoomOutMask = bitmapLoader.decodeResource(R.drawable.thobdu_wv_1);
        this.zoomInMask = bitmapLoader.decodeResource(R.drawable.thobdu_wv_2);
    }

    @Override
    public void setImages(Bitmap currentImage, Bitmap nextImage, int animationType, int bgIndex, float cropLeft, float cropTop) {
        super.setImages(currentImage, nextImage, animationType, bgIndex, cropLeft, cropTop);
        this.baseImage = new ImageView(this.context);
        this.fadeView = new ImageView(this.context);
        this.zoomOutImage = new ImageView(this.context);
        this.zoomInImage = new ImageView(this.context);

        // Draw order from bottom to top: full current image, fadeView, zoom-out piece, zoom-in
        // piece.
        animationsContainer.addView(this.baseImage);
        animationsContainer.addView(this.fadeView);
        this.fadeView.setVisibility(View.GONE);
        animationsContainer.addView(this.zoomOutImage);
        animationsContainer.addView(this.zoomInImage);

        this.baseImage.setImageBitmap(currentImage);
        this.fadeView.setImageBitmap(nextImage);
        this.zoomOutImage.setImageBitmap(BitmapUtils.mask(currentImage, this.zoomOutMask));
        this.zoomInImage.setImageBitmap(BitmapUtils.mask(nextImage, this.zoomInMask));
    }

    @Override
    public void showAnimationContainer(float timeOffset) {
        progress = EaseCurves.cosineEase(timeOffset);
        // At progress 0 the current piece is at scale 1 and opaque while the next piece is at 1.25
        // and clear; at 1 the two have swapped.
        zoomOutImage.setScaleX(AnimUtils.lerp(1.0f, 1.25f, progress));
        zoomOutImage.setScaleY(AnimUtils.lerp(1.0f, 1.25f, progress));
        zoomOutImage.setAlpha(AnimUtils.lerp(1.0f, 0.0f, progress));

        zoomInImage.setScaleX(AnimUtils.lerp(1.25f, 1.0f, progress));
        zoomInImage.setScaleY(AnimUtils.lerp(1.25f, 1.0f, progress));
        zoomInImage.setAlpha(AnimUtils.lerp(0.0f, 1.0f, progress));

        updateAlpha(0.0f, 1.0f, timeOffset, "accdec");
        super.showAnimationContainer(timeOffset);
    }
}
