/*
 * Slides both images in six vertical strips: each column holds a strip of the top image and, above
 * it, the matching strip of the bottom image. As eased progress runs, top strips move .35 of the
 * height down or up and fade out in the second half, while bottom strips slide in from off the
 * view, the direction alternating by column. A hidden fade view of the bottom image gets
 * updateAlpha over the whole raw progress.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class StripSlideEffect extends AnimationPlayer {
    public ImageView[][] slices;

    public int sliceWidth;
    public Bitmap stripBitmap;

    public int layerCount, sliceCount;

    public StripSlideEffect(Context context, ViewGroup animationContainer,
                            int width, int height) {
        super(context, animationContainer, width, height);
    }

    @Override
    public void setImages(Bitmap topBmp, Bitmap bottomBmp, int delay,
                          int animTime, float zoompos, float zoomAmt) {
        super.setImages(topBmp, bottomBmp, delay, animTime, zoompos, zoomAmt);

        fadeView = new ImageView(context);
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        fadeView.setImageBitmap(bottomBmp);

        layerCount = 2;
        sliceCount = 6;

        // Integer division: a 1000 px view gives 166 px strips, which cover 996 px.
        sliceWidth = viewWidth / sliceCount;
        slices = new ImageView[sliceCount][layerCount];

        for (int x = 0; x < sliceCount; x++) {
            for (int y = 0; y < layerCount; y++) {
                if (y == 0) {
                    stripBitmap = topBmp;
                } else {
                    stripBitmap = bottomBmp;
                }

                // Rescaling to view size first keeps the crop coordinates in view pixels, matching
                // where the strips are placed.
                stripBitmap = Bitmap.createScaledBitmap(stripBitmap, viewWidth, viewHeight, false);
                stripBitmap = BitmapUtils.crop(stripBitmap, x * sliceWidth, 0, sliceWidth, viewHeight);

                slices[x][y] = new ImageView(context);
                animationsContainer.addView(slices[x][y]);
                AnimUtils.setSize(slices[x][y], sliceWidth, viewHeight);
                slices[x][y].setX(x * sliceWidth);
                slices[x][y].setImageBitmap(stripBitmap);
            }
        }

    }

    @Override
    public void showAnimationContainer(float progress) {
        float eased = EaseCurves.interpolateCurve(progress);
        this.progress = eased;

        // Columns 0, 2 and 4 take the bottom strip from above and push the top strip down; columns
        // 1, 3 and 5 mirror this.
        boolean reverseSlices = true;

        for (int x = 0; x < sliceCount; x++) {
            float startY, endY;

            if (reverseSlices) {
                startY = -viewHeight;
                endY = .35f * viewHeight;
            } else {
                startY = viewHeight;
                endY = -.35f * viewHeight;
            }
            reverseSlices = !reverseSlices;

            for (int y = 0; y < layerCount; y++) {
                if (y == 0) {
                    slices[x][y].setY(AnimUtils.lerp(0, endY, this.progress));

                    if (progress > .5f) {
                        float m = .5f;
                        // The fade starts at .5 with a span of .3 on raw progress; this overwrites
                        // this.progress, which is why the bottom layer resets it.
                        this.progress = computeEase(m, .6f * .5f, progress, "accdec");
                        slices[x][y].setAlpha(AnimUtils.lerp(1f, 0f, this.progress));

                    }
                } else {
                    this.progress = eased;
                    slices[x][y].setY(AnimUtils.lerp(startY, 0, eased));
                }
            }
        }

        float fbstart = 0f;
        float fsize = 1f;

        updateAlpha(fbstart, fsize, progress, "accdec");

        super.showAnimationContainer(progress);
    }

}
