/*
 * Stacks the first bitmap, the second bitmap and two BitmapUtils.mask versions of the second (with
 * overlayBitmap1 and overlayBitmap2) in add order. As eased progress grows, the top three layers
 * zoom down to normal size. setImages must run before showAnimationContainer, and firstLayer is
 * never transformed.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class ZoomLayersEffect extends AnimationPlayer {
    public ImageView firstLayer;
    public ImageView secondLayer;
    public ImageView thirdLayer;
    public ImageView fourthLayer;

    public Bitmap overlayBitmap1 = bitmapLoader.decodeResource(R.drawable.thobdu_dvr_1);
    public Bitmap overlayBitmap2 = bitmapLoader.decodeResource(R.drawable.thobdu_dvr_2);

    public ZoomLayersEffect(Context context, ViewGroup viewGroup, int width, int height) {
        super(context, viewGroup, width, height);
    }

    @Override
    public void setImages(Bitmap firstImage, Bitmap secondImage, int width, int height, float firstValue, float secondValue) {
        super.setImages(firstImage, secondImage, width, height, firstValue, secondValue);

        firstLayer = new ImageView(context);
        secondLayer = new ImageView(context);
        thirdLayer = new ImageView(context);
        fourthLayer = new ImageView(context);

        animationsContainer.addView(firstLayer);
        animationsContainer.addView(secondLayer);
        animationsContainer.addView(thirdLayer);
        animationsContainer.addView(fourthLayer);

        firstLayer.setImageBitmap(firstImage);
        secondLayer.setImageBitmap(secondImage);
        thirdLayer.setImageBitmap(BitmapUtils.mask(secondImage, overlayBitmap1));
        fourthLayer.setImageBitmap(BitmapUtils.mask(secondImage, overlayBitmap2));
    }

    @Override
    public void showAnimationContainer(float f) {
        // The eased value drives the scales, while super still receives the raw f.
        progress = EaseCurves.interpolateCurve(f);

        // Each upper layer starts at a larger scale (1.5, 2.5 and 4) and all reach 1 together; at
        // eased progress 0.5 the lerp endpoints give 1.25, 1.75 and 2.5.
        secondLayer.setScaleX(AnimUtils.lerp(1.5f, 1.0f, progress));
        secondLayer.setScaleY(AnimUtils.lerp(1.5f, 1.0f, progress));

        thirdLayer.setScaleX(AnimUtils.lerp(2.5f, 1.0f, progress));
        thirdLayer.setScaleY(AnimUtils.lerp(2.5f, 1.0f, progress));

        fourthLayer.setScaleX(AnimUtils.lerp(4.0f, 1.0f, progress));
        fourthLayer.setScaleY(AnimUtils.lerp(4.0f, 1.0f, progress));

        super.showAnimationContainer(f);
    }
}
