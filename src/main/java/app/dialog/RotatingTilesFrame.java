/*
 * Transition that cuts the top image into four quarter tiles laid over the bottom image. Each tile
 * then spins a full turn while sliding off toward its own corner, revealing the bottom image.
 * setImages builds the views and must run before showAnimationContainer, which sets every tile
 * from the eased progress on each call.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import shared.util.AnimUtils;

public class RotatingTilesFrame extends AnimationPlayer
{
    public ImageView baseImage;

    public Bitmap scaledBitmap;

    public ImageView topLeftImage;
    public ImageView topRightImage;
    public ImageView bottomLeftImage;
    public ImageView bottomRightImage;

    /**
     * Half the view size in pixels, set in setImages; integer division drops an odd pixel.
     */
    public int halfHeight = 0;
    public int halfWidth = 0;

    public RotatingTilesFrame(Context context, ViewGroup containerView, int containerWidth, int containerHeight)
    {
        super(context, containerView, containerWidth, containerHeight);
    }

    @Override
    public void setImages(Bitmap topBitmap, Bitmap bottomBitmap, int offsetX, int offsetY, float scaleX, float scaleY)
    {
        super.setImages(topBitmap, bottomBitmap, offsetX, offsetY, scaleX, scaleY);

        baseImage = new ImageView(context);
        animationsContainer.addView(baseImage);
        baseImage.setImageBitmap(bottomBitmap);

        topLeftImage = new ImageView(context);
        topRightImage = new ImageView(context);
        bottomLeftImage = new ImageView(context);
        bottomRightImage = new ImageView(context);

        animationsContainer.addView(topLeftImage);
        animationsContainer.addView(topRightImage);
        animationsContainer.addView(bottomLeftImage);
        animationsContainer.addView(bottomRightImage);

        // Scaled to exactly the view size, so the four crops line up with the tile positions; no
        // filtering is applied.
        scaledBitmap = Bitmap.createScaledBitmap(topBitmap, viewWidth, viewHeight, false);

        halfWidth = viewWidth / 2;
        halfHeight = viewHeight / 2;

        // Must run after scaledBitmap and the halves are set, since placeTile reads them.
        placeTile(topLeftImage, 0, 0);
        placeTile(topRightImage, halfWidth, 0);
        placeTile(bottomLeftImage, 0, halfHeight);
        placeTile(bottomRightImage, halfWidth, halfHeight);
    }

    @Override
    public void showAnimationContainer(float progress)
    {
        // Tiles read the eased value stored in this.progress, while the superclass receives the
        // raw progress.
        this.progress = EaseCurves.cosineEase(progress);

        // Each tile moves half the view size away from its start. With width 720, the top-right
        // tile's x goes from 360 to 720 while it turns 360 degrees.
        animateTile(topLeftImage, -360F, 0, -halfWidth, 0, -halfHeight);
        animateTile(topRightImage, 360F, halfWidth, viewWidth, 0, -halfHeight);
        animateTile(bottomLeftImage, -360F, 0, -halfWidth, halfHeight, viewHeight);
        animateTile(bottomRightImage, 360F, halfWidth, viewWidth, halfHeight, viewHeight);

        super.showAnimationContainer(progress);
    }

    public final void placeTile(ImageView imageView, int offsetX, int offsetY)
    {
        AnimUtils.setSize(imageView, halfWidth, halfHeight);

        imageView.setX(offsetX);
        imageView.setY(offsetY);
        // Each tile shows the part of the scaled bitmap at its own offset, so at progress 0 the
        // tiles together form the whole image.
        imageView.setImageBitmap(BitmapUtils.crop(scaledBitmap, offsetX, offsetY, halfWidth, halfHeight));
    }

    public final void animateTile(ImageView imageView, float rotation, float startX, float destX, float startY, float destY)
    {
        imageView.setRotation(AnimUtils.lerp(0F, rotation, progress));
        imageView.setX(AnimUtils.lerp(startX, destX, progress));
        imageView.setY(AnimUtils.lerp(startY, destY, progress));
    }
}
