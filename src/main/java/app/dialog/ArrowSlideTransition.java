/*
 * Plays a transition between two images. A copy of the incoming image, cut to the first arrow
 * shape, slides in from the top-left and fades in. A copy of the outgoing image, cut to the second
 * arrow shape, slides toward the bottom-right and fades out. setImages must run before
 * showAnimationContainer, because it creates and adds the views that showAnimationContainer moves;
 * the two arrow masks are decoded once in the constructor and reused by every setImages call.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

public class ArrowSlideTransition extends AnimationPlayer {

    public ImageView baseView;
    public ImageView overlayView;
    public ImageView shadowView;
    public Bitmap arrowBitmapFirst, arrowBitmapSecond;

    public ArrowSlideTransition(Context context, ViewGroup animationsContainer,
                                int mViewWidth, int mViewHeight) {
        super(context, animationsContainer, mViewWidth, mViewHeight);

        arrowBitmapFirst = bitmapLoader.decodeResource(R.drawable.thobdu_arw_1);
        arrowBitmapSecond = bitmapLoader.decodeResource(R.drawable.thobdu_arw_2);
    }

    @Override
    public void setImages(Bitmap fromBitmap, Bitmap toBitmap,
                          int saveWidth, int saveHeight, float fromRatio, float toRatio) {

        super.setImages(fromBitmap, toBitmap, saveWidth, saveHeight, fromRatio, toRatio);

        baseView = new ImageView(context);
        fadeView = new ImageView(context);
        overlayView = new ImageView(context);
        shadowView = new ImageView(context);

        // Add order fixes stacking: the outgoing image at the bottom, then the hidden full
        // incoming image, then both arrow layers on top.
        animationsContainer.addView(baseView);//base slide.
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        animationsContainer.addView(overlayView);
        animationsContainer.addView(shadowView);

        baseView.setImageBitmap(fromBitmap);
        fadeView.setImageBitmap(toBitmap);

        overlayView.setImageBitmap(BitmapUtils.mask(toBitmap, arrowBitmapFirst));
        shadowView.setImageBitmap(BitmapUtils.mask(fromBitmap, arrowBitmapSecond));

    }

    @Override
    public void showAnimationContainer(float progress) {
        this.progress = EaseCurves.cosineEase(progress);

        // With an 800 px wide view the overlay starts at x = -200 and reaches 0 as eased progress
        // goes to 1, passing -100 at 0.5; the shadow layer moves by the same amounts the opposite
        // way.
        overlayView.setX(AnimUtils.lerp(-viewWidth * 0.25f, 0, this.progress));
        overlayView.setY(AnimUtils.lerp(-viewHeight * 0.25f, 0, this.progress));
        overlayView.setAlpha(AnimUtils.lerp(0, 1, this.progress));

        shadowView.setX(AnimUtils.lerp(0, viewWidth * 0.25f, this.progress));
        shadowView.setY(AnimUtils.lerp(0, viewHeight * 0.25f, this.progress));
        shadowView.setAlpha(AnimUtils.lerp(1, 0, this.progress));

        // updateAlpha and the superclass get the raw progress, not the eased value held in
        // this.progress.
        updateAlpha(0, 1, progress, "accdec");

        super.showAnimationContainer(progress);
    }
}
