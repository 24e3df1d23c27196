/*
 * Transition that lays a 4x4 grid of crops of the second bitmap over the first and scales each
 * tile with its own ease value. Meanwhile a full-size copy of the second bitmap is revealed by
 * growing its container's height. setImages builds all views and must run before
 * showAnimationContainer, which takes the raw f as progress.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.lang.reflect.Array;

import shared.util.AnimUtils;

public class TileGridEffect extends AnimationPlayer {
    public int columns = 4;
    public int rows = 4;

    public ImageView backgroundView;

    public FrameLayout containerLayout;
    public ImageView centerView;

    /**
     * Indexed [row][column]; tiles are added after the container, so they draw above it and the
     * background.
     */
    public FrameLayout[][] tileLayouts;
    public int tileSize;

    public TileGridEffect(Context context, ViewGroup viewGroup, int width, int height) {
        super(context, viewGroup, width, height);
    }

    @Override
    public void setImages(Bitmap firstImage, Bitmap secondImage, int width, int height, float firstValue, float secondValue) {
        super.setImages(firstImage, secondImage, width, height, firstValue, secondValue);

        this.backgroundView = new ImageView(this.context);
        this.animationsContainer.addView(this.backgroundView);
        this.backgroundView.setImageBitmap(firstImage);

        this.containerLayout = new FrameLayout(this.context);
        this.animationsContainer.addView(this.containerLayout);
        this.centerView = new ImageView(this.context);
        this.containerLayout.addView(this.centerView);
        AnimUtils.setSize(this.centerView, (float) this.viewWidth, (float) this.viewHeight);

        this.centerView.setImageBitmap(secondImage);

        this.tileLayouts = (FrameLayout[][]) Array.newInstance(FrameLayout.class, new int[]{this.rows, this.columns});
        // Tiles are square, with tileSize = viewWidth / 4 on both axes, and the crop side is
        // secondImage's width / 4. rows and columns drive the loops, while these divisors stay a
        // literal 4.
        this.tileSize = this.viewWidth / 4;
        int tileBitmapSize = secondImage.getWidth() / 4;

        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                this.tileLayouts[i][j] = new FrameLayout(this.context);
                this.animationsContainer.addView(this.tileLayouts[i][j]);
                AnimUtils.setSize(this.tileLayouts[i][j], (float) this.tileSize, (float) this.tileSize);
                this.tileLayouts[i][j].setX((float) (this.tileSize * j));
                this.tileLayouts[i][j].setY((float) (this.tileSize * i));
                ImageView imageView = new ImageView(this.context);
                this.tileLayouts[i][j].addView(imageView);
                AnimUtils.setSize(imageView, (float) this.tileSize, (float) this.tileSize);
                // Crops step down by width / 4 per row, so secondImage must be at least 4 * (width
                // / 4) pixels tall or createBitmap throws.
                imageView.setImageBitmap(Bitmap.createBitmap(secondImage, tileBitmapSize * j, tileBitmapSize * i, tileBitmapSize, tileBitmapSize));
            }
        }
    }

    @Override
    public void showAnimationContainer(float f) {
        this.progress = f;
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.columns; j++) {
                // The first argument is k * 0.03 * 1.1111112, about k / 30 for tile index k = i *
                // 4 + j: tile 0 gets 0, tile 5 about 0.167 and tile 15 0.5.
                float computeEase = computeEase(((float) ((i * 4) + j)) * 0.03f * 1.1111112f, 0.5f, progress, null);
                // smoothstep
                computeEase *= computeEase * (3.0f - (computeEase * 2.0f));
                float b = AnimUtils.lerp(0.0f, (float) this.tileSize, computeEase);
                AnimUtils.setSize(this.tileLayouts[i][j], b, b);
                this.tileLayouts[i][j].setAlpha(AnimUtils.lerp(0.0f, 1.0f, computeEase));
            }
        }

        AnimUtils.setSize(this.containerLayout, (float) this.viewWidth, AnimUtils.lerp(0.0f, (float) this.viewHeight, computeEase(0.5f, 0.55f, f, null)));
        super.showAnimationContainer(f);
    }
}
