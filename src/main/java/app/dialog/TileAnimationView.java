/*
 * Splits a subimage into five overlapping rectangular tiles laid over a full-size target image,
 * then animates them apart to reveal that image. setImages must run first: it builds the tile
 * rects, the white background views and the cropped image views. showAnimationContainer reads
 * those arrays and layout sizes on every progress step. Up to 0.3 the white backgrounds grow into
 * a border around each tile. After that each background and image pair slides out past its own
 * edge of the view. Raw progress is then handed to the parent.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TileAnimationView extends AnimationPlayer {
    public int tileCount = 5;
    public View[] tileBackgrounds;
    public ImageView[] tileImages;

    /**
     * Positions and sizes as fractions from 0 to 1 of the view. The same fractions also select
     * each tile's crop from the subimage.
     */
    public TileRect[] tiles;

    public TileAnimationView(Context context, ViewGroup offerImageContainer, int viewWidth, int viewHeight) {
        super(context, offerImageContainer, viewWidth, viewHeight);
    }

    @Override public void setImages(Bitmap subimage, Bitmap target, int viewWidth, int viewHeight, float backWidthInPixels, float backHeightInPixels) {
        super.setImages(subimage, target, viewWidth, viewHeight, backWidthInPixels, backHeightInPixels);

        tileBackgrounds = new View[tileCount];
        tileImages = new ImageView[tileCount];
        tiles = new TileRect[tileCount];

        // Added to the container first, so the target sits under every tile and shows through as
        // the tiles move away.
        ImageView outerOverlayImageView = new ImageView(context);
        animationsContainer.addView(outerOverlayImageView);
        outerOverlayImageView.setImageBitmap(target);

        // Tile rectangles as fractions of the view: x, y, width, height
        for (int i = 0; i < tileCount; i++) {
            // The rect chain covers indices 0 to 4 only, so tileCount must stay at 5 or less. The
            // tiles overlap: for example tile 0 spans x 0 to 0.65 and tile 2 spans x 0.45 to 1.
            if (i == 0) tiles[i] = new TileRect(0, 0, 0.65f, 0.6f);
            else if (i == 1) tiles[i] = new TileRect(0.6f, 0.5f, 0.4f, 0.5f);
            else if (i == 2) tiles[i] = new TileRect(0.45f, 0, 0.55f, 0.6f);
            else if (i == 3) tiles[i] = new TileRect(0, 0.45f, 0.65f, 0.55f);
            else if (i == 4) tiles[i] = new TileRect(0.25f, 0.7f, 0.4f, 0.3f);
        }

        for (int i = 0; i < tileCount; i++) {
            tileBackgrounds[i] = new View(context);
            // Each background is added just before its image. Later tiles are drawn above earlier
            // ones, so where tiles overlap the higher index shows.
            animationsContainer.addView(tileBackgrounds[i]);

            tileImages[i] = new ImageView(context);
            animationsContainer.addView(tileImages[i]);

            TileRect tile = tiles[i];

            // With viewWidth 1000 and viewHeight 800, tile 0 becomes 650 by 480 pixels at 0,0.
            AnimUtils.setSize(tileBackgrounds[i], (int) (tile.width * this.viewWidth), (int) (tile.height * this.viewHeight));
            AnimUtils.setSize(tileImages[i], (int) (tile.width * this.viewWidth), (int) (tile.height * this.viewHeight));

            tileBackgrounds[i].setX(tile.x * this.viewWidth);
            tileBackgrounds[i].setY(tile.y * this.viewHeight);

            tileImages[i].setX(tile.x * this.viewWidth);
            tileImages[i].setY(tile.y * this.viewHeight);

            tileBackgrounds[i].setBackgroundColor(0xffffffff);

            int bitmapWidth = subimage.getWidth();
            int bitmapHeight = subimage.getHeight();
            // The crop reuses the view fractions on the bitmap's own size. For a 200 by 100
            // subimage, tile 1 is cut at 120,50 with size 80 by 50, which ends exactly at the
            // bitmap's edges.
            tileImages[i].setImageBitmap(Bitmap.createBitmap(subimage, (int) (tile.x * bitmapWidth), (int) (tile.y * bitmapHeight), (int) (tile.width * bitmapWidth), (int) (tile.height * bitmapHeight)));
        }
    }

    @Override public void showAnimationContainer(float progress) {
        super.progress = EaseCurves.cosineEase(progress);

        float paddingScaleFactor = 0.04f;
        // The padding depends only on width and is used for both axes. For example, a viewWidth of
        // 1000 gives 40 pixels.
        float padding = paddingScaleFactor * viewWidth;

        if (progress <= 0.3f) {
            super.progress = computeEase(0, 0.3f, progress, "accdec");

            for (int i = 0; i < tileCount; i++) {
                float width = tileBackgrounds[i].getLayoutParams().width;
                float height = tileBackgrounds[i].getLayoutParams().height;

                // The scale grows from 1 to (width + padding) / width, so each side gains about
                // half the padding. With width 650 and padding 40 the scale ends near 1.0615, and
                // that scale stays in place during the slide phase.
                tileBackgrounds[i].setScaleX(AnimUtils.lerp(1, (width + padding) / width, super.progress));
                tileBackgrounds[i].setScaleY(AnimUtils.lerp(1, (height + padding) / height, super.progress));
            }
        } else {
            // From 0.3 on, progress is eased through the 0.3 to 0.7 window, and the scaling is no
            // longer touched.
            super.progress = computeEase(0.3f, 0.7f, progress, "accdec");

            for (int i = 0; i < tileCount; i++) {
                float width = tileImages[i].getLayoutParams().width;
                float height = tileImages[i].getLayoutParams().height;

                TileRect tile = tiles[i];
                float x;
                float y;

                // Target position outside the view for each tile
                if (i == 0) {
                    // Each tile targets a spot fully outside the view plus padding: tile 0 goes
                    // up-left, tile 1 right, tile 2 up, tile 3 left and tile 4 down.
                    x = -width - padding;
                    y = -height - padding;
                } else if (i == 1) {
                    x = viewWidth + padding;
                    y = tile.y * viewHeight;
                } else if (i == 2) {
                    x = viewWidth * 0.65f + padding;
                    y = -height - padding;
                } else if (i == 3) {
                    x = -width - padding;
                    y = tile.y * viewHeight;
                } else if (i == 4) {
                    x = tile.x * viewWidth;
                    y = viewHeight + padding;
                } else {
                    x = 0;
                    y = 0;
                }

                // Backgrounds and images share the same start and end points, so each pair moves
                // together from its setImages position.
                tileBackgrounds[i].setX(AnimUtils.lerp(tile.x * viewWidth, x, super.progress));
                tileBackgrounds[i].setY(AnimUtils.lerp(tile.y * viewHeight, y, super.progress));

                tileImages[i].setX(AnimUtils.lerp(tile.x * viewWidth, x, super.progress));
                tileImages[i].setY(AnimUtils.lerp(tile.y * viewHeight, y, super.progress));
            }
        }

        super.showAnimationContainer(progress);
    }
}
