/*
 * Two-image transition built from four stacked views: the current image, the next image, and a
 * copy of each cut by one shared mask bitmap. As cosine-eased progress grows, the masked current
 * piece slides down and fades out. At the same time the masked next piece slides in from above and
 * fades in, and the full next image fades in over the current one.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

import shared.util.AnimUtils;

public class MaskTransition extends AnimationPlayer {

    public ImageView maskedImageA;
    public ImageView maskedImageB;
    public ImageView maskedImageC;
    public ImageView maskedImageD;
    public Bitmap maskBitmap;

    public MaskTransition(Context context, ViewGroup animationsContainer, int viewWidth, int viewHeight) {
        super(context, animationsContainer, viewWidth, viewHeight);
        // Decoded once per instance and reused for both masked copies on each setImages call.
        this.maskBitmap = bitmapLoader.decodeResource(R.drawable.hlgrp_mask_1);
    }

    @Override
    public void setImages(Bitmap firstTo, Bitmap secondTo, int type, int index, float cropLeft, float cropTop) {
        super.setImages(firstTo, secondTo, type, index, cropLeft, cropTop);
        this.maskedImageA = new ImageView(this.context);
        this.animationsContainer.addView(this.maskedImageA);
        this.maskedImageA.setImageBitmap(firstTo);

        this.maskedImageD = new ImageView(this.context);
        this.animationsContainer.addView(this.maskedImageD);
        this.maskedImageD.setImageBitmap(secondTo);

        this.maskedImageB = new ImageView(this.context);
        this.maskedImageC = new ImageView(this.context);

        // Add order is draw order; from bottom to top the stack is A, D, B, C.
        this.animationsContainer.addView(this.maskedImageB);
        this.animationsContainer.addView(this.maskedImageC);

        this.maskedImageB.setImageBitmap(BitmapUtils.mask(firstTo, this.maskBitmap));
        this.maskedImageC.setImageBitmap(BitmapUtils.mask(secondTo, this.maskBitmap));
    }

    @Override
    public void showAnimationContainer(float timeOffset) {
        progress = EaseCurves.cosineEase(timeOffset);
        // The offsets are 5 % of the view height, for example 96 px for a 1920 px view: B runs
        // from y 1 to 96, and C from -96 to 0.
        maskedImageB.setY(AnimUtils.lerp(1.0f, viewHeight * 0.05f, progress));
        maskedImageB.setAlpha(AnimUtils.lerp(1.0f, 0.0f, progress));

        maskedImageC.setY(AnimUtils.lerp(viewHeight * -0.05f, 0.0f, progress));
        maskedImageC.setAlpha(AnimUtils.lerp(0.0f, 1.0f, progress));

        maskedImageD.setAlpha(AnimUtils.lerp(0.0f, 1.0f, progress));

        super.showAnimationContainer(timeOffset);
    }
}
