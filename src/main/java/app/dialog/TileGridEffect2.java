/*
 * Reveals the bottom image over the top image as a 4 by 4 grid of tiles that fade in at set times.
 * Row 0 tiles fade in, back out, then in again; every other tile fades in once. Each start time
 * from the tables is scaled by .6978367 and fed with raw progress to computeEase, whose result
 * lerps the tile alpha.
 */
package app.dialog;

import shared.util.AnimUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

public class TileGridEffect2 extends AnimationPlayer {
    public ImageView topView;
    public ImageView[][] tiles;

    public int columns = 4;
    public int rows = 4;

    public TileGridEffect2(Context context, ViewGroup animationContainer,
                           int width, int height) {
        super(context, animationContainer, width, height);
    }

    @Override
    public void setImages(Bitmap topBmp, Bitmap bottomBmp, int delay,
                          int animTime, float zoompos, float zoomAmt) {
        super.setImages(topBmp, bottomBmp, delay, animTime, zoompos, zoomAmt);

        topView = new ImageView(context);
        animationsContainer.addView(topView);
        topView.setImageBitmap(topBmp);

        tiles = new ImageView[rows][columns];
        // Tiles are square and sized from widths alone: a 1080 px view gives 270 px tiles and an
        // 800 px wide bitmap gives 200 px source tiles, so the grid covers a square of viewWidth.
        int tileSize = viewWidth / 4;
        int srcTileWidth = bottomBmp.getWidth() / 4;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                tiles[y][x] = new ImageView(context);
                animationsContainer.addView(tiles[y][x]);
                AnimUtils.setSize(tiles[y][x], tileSize, tileSize);
                tiles[y][x].setX(x * tileSize);
                tiles[y][x].setY(y * tileSize);
                tiles[y][x].setImageBitmap(Bitmap.createBitmap(bottomBmp,
                        x * srcTileWidth, y * srcTileWidth, srcTileWidth, srcTileWidth));
            }
        }
    }

    @Override
    public void showAnimationContainer(float progress) {
        this.progress = progress;

        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // se holds the start alpha for row 0; the other rows fade from 0 directly.
                float tt, ts, se = 0f;
                if (y == 0) {
                    tt = .166f;
                    if (x == 0) {
                        tt = .6f;
                    } else if (x == 1) {
                        tt = .466f;
                    } else if (x == 2) {
                        tt = .433f;
                    } else if (x == 3) {
                        tt = .233f;
                    }

                    // For column 0, start .6 becomes about .4187; its fade-in ends at about .5234
                    // and its fade-out at about .6978.
                    tt = tt * .6978367f;
                    float t = tt + .10467551f;
                    ts = .17445917f;
                    float t2 = t + .17445917f;
                    float current;
                    float ee;
                    // fade in, fade out, then fade in again
                    if (this.progress <= tt) {
                        se = 0;
                        ee = 0;
                        current = 0;
                        ts = 0;
                    } else if (this.progress <= t) {
                        se = 0f;
                        ee = 1f;
                        current = tt;
                        ts = .10467551f;
                    } else if (this.progress <= t2) {
                        se = 1f;
                        ee = 0;
                        current = t;
                    } else {
                        se = 0f;
                        ee = 1f;
                        current = t2;
                        ts = .2791347f;
                    }
                    float a = computeEase(current, ts, this.progress, "accdec");
                    a = AnimUtils.lerp(se, ee, a);
                    tiles[y][x].setAlpha(a);
                } else if (y == 1) {
                    // Every column of row 1 has its own start; column 1 starts at 0, before any
                    // other tile.
                    tt = .166f;
                    if (x == 0) {
                        tt = .366f;
                    } else if (x == 1) {
                        tt = 0f;
                    } else if (x == 2) {
                        tt = .1f;
                    } else if (x == 3) {
                        tt = .5f;
                    }

                    tt = tt * .6978367f;
                    // Each single fade lasts .10467551 of progress: column 3 starts at about .3489
                    // and is opaque by about .4536.
                    ts = .10467551f;
                    float a = computeEase(tt, ts, this.progress, "accdec");
                    a = AnimUtils.lerp(0, 1f, a);
                    tiles[y][x].setAlpha(a);
                } else if (y == 2) {
                    // Column 1 has no branch and keeps the .166 default, about .1158 once scaled.
                    tt = .166f;
                    if (x == 0) {
                        tt = .333f;
                    } else if (x == 2) {
                        tt = .333f;
                    } else if (x == 3) {
                        tt = .066f;
                    }

                    tt = tt * .6978367f;
                    ts = .10467551f;
                    float a = computeEase(tt, ts, this.progress, "accdec");
                    a = AnimUtils.lerp(0, 1f, a);
                    tiles[y][x].setAlpha(a);
                } else if (y == 3) {
                    // Column 2 keeps the .166 default; column 3 starts last of rows 1 to 3, at
                    // about .4417.
                    tt = .166f;
                    if (x == 0) {
                        tt = .266f;
                    } else if (x == 1) {
                        tt = .466f;
                    } else if (x == 3) {
                        tt = .633f;
                    }
                    tt = tt * .6978367f;
                    ts = .10467551f;
                    float a = computeEase(tt, ts, this.progress, "accdec");
                    a = AnimUtils.lerp(0, 1f, a);
                    tiles[y][x].setAlpha(a);
                } else {
                    // Only a row past the fourth takes this shared early fade.
                    float a = computeEase(0, .10467551f, this.progress, "accdec");
                    tiles[y][x].setAlpha(AnimUtils.lerp(se, 1f, a));
                }
            }
        }

        // super gets the same raw progress used for every tile.
        super.showAnimationContainer(progress);
    }

}
