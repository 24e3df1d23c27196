/*
 * Shatters in the bottom image: 16 pieces, each cut from it and shaped by a tile of one of two
 * shape bitmaps, fly from scattered, rotated, resized places and settle into their spots over the
 * top image. The constructor decodes the shape bitmaps once; setImages adds the top image, a
 * hidden fade view of the bottom image and then the pieces, so the pieces draw on top.
 * showAnimationContainer moves, sizes and turns each piece by eased progress and hands the raw
 * progress to updateAlpha for the fade view.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taltadex.phototovideomaker.R;

public class ShatterEffect extends AnimationPlayer {
    public ImageView baseView;

    /**
     * Decoded once per effect object and reused by each setImages call.
     */
    public Bitmap tileBitmapA;
    public Bitmap tileBitmapB;

    /**
     * The table in setImages sets indices 0 to 15 only; a higher count would leave the extra rects
     * null.
     */
    public int pieceCount = 16;

    /**
     * From rects often lie outside the 0 to 600 range, so pieces start partly or fully off the
     * view; to rects are the resting places and stay within 600 by 600.
     */
    public RectF[] fromRects, toRects;
    /**
     * Starting angle in degrees for each piece; each one turns back to 0 by the end.
     */
    public float[] rotations;
    public ImageView[] pieces;

    /**
     * scale maps the 600 unit space to view pixels and bitmapScale maps it to bottom bitmap
     * pixels; both come from widths yet also scale y values, which fits square images. A 1200 px
     * wide bitmap gives a bitmapScale of 2.
     */
    public float scale, bitmapScale;

    public ShatterEffect(Context context, ViewGroup animationContainer,
                         int width, int height) {
        super(context, animationContainer, width, height);
        tileBitmapA = bitmapLoader.decodeResource(R.drawable.thobdu_jgsw_ubhu);
        tileBitmapB = bitmapLoader.decodeResource(R.drawable.thobdu_jgsw_adu);
    }

    @Override
    public void setImages(Bitmap topBmp, Bitmap bottomBmp, int delay,
                          int animTime, float zoompos, float zoomAmt) {
        super.setImages(topBmp, bottomBmp, delay, animTime, zoompos, zoomAmt);

        baseView = new ImageView(context);
        animationsContainer.addView(baseView);
        baseView.setImageBitmap(topBmp);

        fadeView = new ImageView(context);
        animationsContainer.addView(fadeView);
        fadeView.setVisibility(View.GONE);
        fadeView.setImageBitmap(bottomBmp);

        PointF[] tileOffsets = new PointF[pieceCount];
        fromRects = new RectF[pieceCount];
        toRects = new RectF[pieceCount];
        rotations = new float[pieceCount];

        pieces = new ImageView[pieceCount];

        bitmapScale = bottomBmp.getWidth() / (float) 600;
        scale = viewWidth / (float) 600;
        Bitmap tileBitmap = null;
        // rects hold left, top, width and height in a 600 unit space
        for (int i = 0; i < pieceCount; i++) {
            if (i == 0) {
                tileBitmap = tileBitmapA;
                // tileOffsets gives where in the shape bitmap the piece's shape is cut; an offset
                // such as width - 182 takes its rightmost 182 px.
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(941, 463, 123, 183);
                toRects[i] = new RectF(477, 417, 123, 183);
                rotations[i] = 95;

            } else if (i == 1) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(348, 898, 315, 124);
                toRects[i] = new RectF(234, 476, 315, 124);
                rotations[i] = -90;
            } else if (i == 2) {
                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(188, 677, 39, 37);
                toRects[i] = new RectF(109, 417, 197, 183);
                // Piece 2 starts small, 39 by 37, and grows to 197 by 183 without turning.
                rotations[i] = 0;
            } else if (i == 3) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(tileBitmap.getWidth() - 182, 0);
                fromRects[i] = new RectF(-336, 797, 237, 161);
                toRects[i] = new RectF(0, 476, 182, 124);
                rotations[i] = 80;
            } else if (i == 4) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, 0);
                // A zero-size from rect makes the piece grow out of a single point, as it does for
                // pieces 11 and 12 too.
                fromRects[i] = new RectF(773, 391, 0, 0);
                toRects[i] = new RectF(418, 292, 182, 197);
                rotations[i] = 0;
            } else if (i == 5) {
                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(793, 460, 349, 558);
                toRects[i] = new RectF(293, 233, 197, 315);
                rotations[i] = 90;
            } else if (i == 6) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(-108, 667, 523, 327);
                toRects[i] = new RectF(50, 292, 315, 197);
                rotations[i] = -44;

            } else if (i == 7) {

                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(tileBitmap.getWidth() - 123, 0);
                fromRects[i] = new RectF(-500, 115, 215, 551);
                toRects[i] = new RectF(0, 233, 123, 315);
                rotations[i] = 0;
            } else if (i == 8) {

                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(602, -62, 210, 539);
                toRects[i] = new RectF(477, 50, 123, 315);
                rotations[i] = 0;
            } else if (i == 9) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(615, 171, 501, 313);
                toRects[i] = new RectF(234, 109, 315, 197);
                rotations[i] = -121;
            } else if (i == 10) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(tileBitmap.getWidth() - 182, 0);
                fromRects[i] = new RectF(-184, 109, 182, 197);
                toRects[i] = new RectF(0, 109, 182, 197);
                rotations[i] = 0;
            } else if (i == 11) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, tileBitmap.getHeight() - 123);
                fromRects[i] = new RectF(509, 61, 0, 0);
                toRects[i] = new RectF(418, 0, 182, 123);
                rotations[i] = 0;
            } else if (i == 12) {
                tileBitmap = tileBitmapB;
                tileOffsets[i] = new PointF(0, tileBitmap.getHeight() - 123);
                fromRects[i] = new RectF(208, 61, 0, 0);
                toRects[i] = new RectF(50, 0, 315, 123);
                rotations[i] = 0;
            } else if (i == 13) {
                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(0, tileBitmap.getHeight() - 182);
                fromRects[i] = new RectF(353, -216, 197, 182);
                toRects[i] = new RectF(293, 0, 197, 182);
                rotations[i] = -52;
            } else if (i == 14) {
                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(tileBitmap.getWidth() - 123, tileBitmap.getHeight() - 182);
                fromRects[i] = new RectF(-195, -293, 153, 226);
                toRects[i] = new RectF(0, 0, 123, 182);
                rotations[i] = 90;
            } else if (i == 15) {
                tileBitmap = tileBitmapA;
                tileOffsets[i] = new PointF(0, 0);
                fromRects[i] = new RectF(-663, -104, 494, 791);
                toRects[i] = new RectF(109, 50, 197, 315);
                rotations[i] = 81;
            }

            pieces[i] = new ImageView(context);

            // Bitmap.createBitmap reads right and bottom here as width and height; piece 0 on a
            // 1200 px bitmap takes x 954, y 834, 246 by 366, ending exactly at the right edge.
            Bitmap bmp = Bitmap.createBitmap(bottomBmp, (int) (toRects[i].left * bitmapScale),
                    (int) (toRects[i].top * bitmapScale), (int) (toRects[i].right * bitmapScale),
                    (int) (toRects[i].bottom * bitmapScale));
            // The shape cut uses the unscaled to rect sizes in shape bitmap pixels, so each shape
            // bitmap must hold offset plus size, or createBitmap throws IllegalArgumentException.
            Bitmap tpBitmap = Bitmap.createBitmap(tileBitmap, (int) tileOffsets[i].x, (int) tileOffsets[i].y,
                    (int) toRects[i].right, (int) toRects[i].bottom);

            // The masked result, not the plain crop, becomes the piece's image.
            tpBitmap = BitmapUtils.mask(bmp, tpBitmap);
            pieces[i].setImageBitmap(tpBitmap);
            animationsContainer.addView(pieces[i]);
        }

    }

    @Override
    public void showAnimationContainer(float progress) {
        this.progress = EaseCurves.interpolateCurve(progress);

        for (int i = 0; i < pieceCount; i++) {
            // At eased progress 0 a piece sits at its from rect turned by rotations[i]; at 1 it
            // sits at its to rect scaled into view pixels, unturned.
            pieces[i].setX(AnimUtils.lerp(fromRects[i].left * scale, toRects[i].left * scale, this.progress));
            pieces[i].setY(AnimUtils.lerp(fromRects[i].top * scale, toRects[i].top * scale, this.progress));
            // Sizes are cast to int for setSize, while positions stay float.
            AnimUtils.setSize(pieces[i], (int) AnimUtils.lerp(fromRects[i].right * scale, toRects[i].right * scale, this.progress),
                    (int) AnimUtils.lerp(fromRects[i].bottom * scale, toRects[i].bottom * scale, this.progress));

            pieces[i].setRotation(AnimUtils.lerp(rotations[i], 0f, this.progress));
        }
        // The fade view gets start .5 and size .5 with the raw progress, not the eased value.
        float fbstart = .5f;
        float fsize = .5f;
        updateAlpha(fbstart, fsize, progress, "accdec");

        super.showAnimationContainer(progress);
    }
}
