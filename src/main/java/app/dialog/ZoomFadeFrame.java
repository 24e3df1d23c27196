/*
 * Transition from image1 to image2 built from four stacked views: image1 at the bottom, image2
 * above it, then masked copies of image1 and of image2. As the eased progress runs, the masked
 * image1 copy grows from 1 to 1.3 and fades out. The masked image2 copy shrinks from 1.3 to 1 and
 * fades in, while the plain image2 fades in beneath it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class ZoomFadeFrame extends AnimationPlayer
{
    /**
     * Both masks are decoded when the object is created, before setImages runs.
     */
    public Bitmap scaleUpMask = bitmapLoader.decodeResource(R.drawable.padda_mask_1);
    public Bitmap scaleDownMask = bitmapLoader.decodeResource(R.drawable.padda_mask_2);

    public ImageView mainImage;
    public ImageView secondaryImage;

    public ImageView scaleUpImage;
    public ImageView scaleDownImage;

    public ZoomFadeFrame(Context context, ViewGroup containerView, int containerWidth, int containerHeight)
    {
        super(context, containerView, containerWidth, containerHeight);
    }

    @Override
    public void setImages(Bitmap image1, Bitmap image2, int offsetX, int offsetY, float scaleX, float scaleY)
    {
        super.setImages(image1, image2, offsetX, offsetY, scaleX, scaleY);

        mainImage = new ImageView(context);
        animationsContainer.addView(mainImage);
        mainImage.setImageBitmap(image1);

        secondaryImage = new ImageView(context);
        animationsContainer.addView(secondaryImage);
        secondaryImage.setImageBitmap(image2);

        scaleUpImage = new ImageView(context);
        scaleDownImage = new ImageView(context);
        animationsContainer.addView(scaleUpImage);
        animationsContainer.addView(scaleDownImage);

        scaleUpImage.setImageBitmap(BitmapUtils.mask(image1, scaleUpMask));
        scaleDownImage.setImageBitmap(BitmapUtils.mask(image2, scaleDownMask));
    }

    @Override
    public void showAnimationContainer(float progress)
    {
        this.progress = EaseCurves.cosineEase(progress);

        // At eased progress 0.5 both masked copies are at scale 1.15 and alpha 0.5, and the plain
        // image2 is at alpha 0.5.
        scaleUpImage.setScaleX(AnimUtils.lerp(1F, 1.3F, this.progress));
        scaleUpImage.setScaleY(AnimUtils.lerp(1F, 1.3F, this.progress));
        scaleUpImage.setAlpha(AnimUtils.lerp(1F, 0F, this.progress));

        scaleDownImage.setScaleX(AnimUtils.lerp(1.3F, 1F, this.progress));
        scaleDownImage.setScaleY(AnimUtils.lerp(1.3F, 1F, this.progress));
        scaleDownImage.setAlpha(AnimUtils.lerp(0F, 1F, this.progress));

        secondaryImage.setAlpha(AnimUtils.lerp(0F, 1F, this.progress));

        // The superclass gets the raw, uneased progress.
        super.showAnimationContainer(progress);
    }
}
