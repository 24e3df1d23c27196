/*
 * Wraps one RenderScript context, created in the constructor and shared by createColorCube and
 * blur; enhance uses only a Canvas. createColorCube turns a tiled lookup image into a 64x64x64
 * four-byte 3D allocation. blur runs the intrinsic Gaussian blur into a new bitmap, and enhance
 * redraws a bitmap through a contrast colour matrix.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.renderscript.Type;

@SuppressLint({"NewApi"})
public class RenderScriptHelper {
    public final RenderScript renderScript;

    public RenderScriptHelper(Context context) {
        renderScript = RenderScript.create(context);
    }

    public Allocation createColorCube(Bitmap bitmap) {
        Type.Builder builder;
        Allocation allocation;
        // Holds this helper's lock for the whole build, so two threads calling it on the same
        // helper run one after the other.
        synchronized (this) {
            builder = new Type.Builder(renderScript, Element.U8_4(renderScript));
            builder.setX(64);
            builder.setY(64);
            builder.setZ(64);
            allocation = Allocation.createTyped(renderScript, builder.create());
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Both arrays have width*height entries. cubePixels needs 64*64*64 = 262144, and the
            // tile reads below reach source row 511 and column 511, so the bitmap must be at least
            // 512x512.
            int[] cubePixels = new int[(width * height)];
            int[] sourcePixels = new int[(width * height)];
            bitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height);
            int slice = 0;
            while (true) {
                if (slice >= 64) {
                    break;
                }
                int row = 0;
                while (true) {
                    if (row >= 64) {
                        break;
                    }
                    for (int column = 0; column < 64; column++) {
                        // the 64 slices are laid out as an 8x8 grid of 64x64 tiles
                        int tileRowOffset = width * 64 * (slice / 8);
                        int tileOffset = tileRowOffset + ((slice % 8) * 64);
                        int sourceIndex;
                        int targetIndex;
                        try {
                            // Example with width 512, slice 10, row 3, column 5: tileOffset is
                            // 32768 + 128 = 32896 and sourceIndex 34437. targetIndex is 192 +
                            // 40960 + 5 = 41157, that is column + 64*row + 4096*slice.
                            sourceIndex = row * width + tileOffset + column;
                            targetIndex = row * 64 + 64 * 64 * slice + column;
                        } catch (Exception e) {
                            new StringBuilder().append("").append(e);
                            continue;
                        }
                        int pixel = sourcePixels[sourceIndex];
                        // swap red and blue channels, force full alpha
                        cubePixels[targetIndex] = ((pixel & 255) << 16) | -16777216 | ((pixel >> 16) & 255) | (((pixel >> 8) & 255) << 8);
                    }
                    row++;
                }
                slice++;
            }
            try {
                allocation.copyFromUnchecked(cubePixels);
            } catch (Exception e) {
            }
        }
        return allocation;
    }

    public Bitmap blur(Bitmap bitmap, float radius) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // The script and both allocations are made and destroyed on every call. setRadius accepts
        // only values above 0 and up to 25, and the U8_4 element matches ARGB_8888 pixels.
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setRadius(radius);
        Allocation inputAllocation = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation outputAllocation = Allocation.createFromBitmap(renderScript, outputBitmap);
        blurScript.setInput(inputAllocation);
        blurScript.forEach(outputAllocation);
        outputAllocation.copyTo(outputBitmap);
        blurScript.destroy();
        inputAllocation.destroy();
        outputAllocation.destroy();
        return outputBitmap;
    }

    // Returns a new bitmap with the contrast scaled by factor around mid-grey (128); alpha is kept.
    // Drawn with a colour matrix on a Canvas, so it needs no RenderScript.
    public Bitmap enhance(Bitmap bitmap, float factor) {
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        // Example, factor 1.5: shift is -64, so 200 maps to 236, 100 to 86 and 128 stays 128;
        // results outside 0..255 are clamped by the colour filter.
        float shift = 128.0f * (1.0f - factor);
        ColorMatrix matrix = new ColorMatrix(new float[]{
                factor, 0, 0, 0, shift,
                0, factor, 0, 0, shift,
                0, 0, factor, 0, shift,
                0, 0, 0, 1, 0});
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(outputBitmap).drawBitmap(bitmap, 0, 0, paint);
        return outputBitmap;
    }
}
