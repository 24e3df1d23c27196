/*
 * Bitmap helpers: a resource decoder plus static EXIF orientation fixing, cropping, rotation and
 * alpha masking. The instance keeps one shared BitmapFactory.Options set to 32-bit ARGB with no
 * density scaling or dithering, so resources decode at their stored pixel size. fixOrientation
 * reads the EXIF tag and turns it into a transform through orientationMatrix.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ExifInterface;

public class BitmapUtils {
    public Context context;
    public BitmapFactory.Options options;

    public BitmapUtils(Context context) {
        this.context = context;
        this.options = new BitmapFactory.Options();
        this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        this.options.inScaled = false;
        this.options.inDither = false;
    }

    /**
     * Maps an EXIF orientation value to the transform that makes the image upright. Values 2 to 8
     * are the mirrored and rotated cases, and 1 or any other value gives the identity. For 5 and 7
     * the rotation is applied first and the horizontal mirror after it.
     */
    public static Matrix orientationMatrix(int i) {
        Matrix matrix = new Matrix();
        switch (i) {
            case 2:
                matrix.setScale(-1.0f, 1.0f);
                break;
            case 3:
                matrix.setRotate(180.0f);
                break;
            case 4:
                matrix.setScale(1.0f, -1.0f);
                break;
            case 5:
                matrix.setRotate(90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 6:
                matrix.setRotate(90.0f);
                break;
            case 7:
                matrix.setRotate(-90.0f);
                matrix.postScale(-1.0f, 1.0f);
                break;
            case 8:
                matrix.setRotate(-90.0f);
                break;
        }
        return matrix;
    }

    public Bitmap decodeResource(int i) {
        // Set on every call because the options object is shared; while this flag is true,
        // decodeResource returns only sizes and no bitmap.
        this.options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(this.context.getResources(), i, this.options);
    }

    public static Bitmap crop(Bitmap bitmap, int i, int i2, int i3, int i4) {
        // When the bitmap already measures i3 - i by i4 - i2, no copy is made and the caller gets
        // back the same object it passed in.
        if (bitmap.getWidth() == i3 - i && bitmap.getHeight() == i4 - i2) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, i, i2, i3, i4);
    }

    public static Bitmap rotate(Bitmap bitmap, float f) {
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        // With filter true the rotated pixels are smoothed. The result takes the rotated bounds,
        // e.g. 90 degrees turns a 200x100 bitmap into 100x200.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // Keeps the pixels of the first bitmap where the second one is opaque.
    public static Bitmap mask(Bitmap bitmap, Bitmap bitmap2) {
        if (!(bitmap2.getWidth() == bitmap.getWidth() && bitmap2.getHeight() == bitmap.getHeight())) {
            // A mask of a different size is stretched, without filtering, to the source's size so
            // the two line up pixel for pixel.
            bitmap2 = Bitmap.createScaledBitmap(bitmap2, bitmap.getWidth(), bitmap.getHeight(), false);
        }
        Bitmap result = Bitmap.createBitmap(bitmap2.getWidth(), bitmap2.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps what is already drawn, the source, scaled by the mask's alpha. A
        // half-transparent mask pixel leaves a half-transparent result pixel.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        return result;
    }

    public static Bitmap fixOrientation(String str, Bitmap bitmap) {
        int i = 0;
        try {
            // A missing tag reads as 1, the upright value.
            i = new ExifInterface(str).getAttributeInt("Orientation", 1);
        } catch (Exception ignored) {
            // Unreadable EXIF data leaves the bitmap as it is.
        }
        // 0, which means the read failed, and 1, which means upright, both return the input
        // untouched.
        if (i != 0 && i != 1) {
            try {
                try {
                    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), orientationMatrix(i), true);
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return bitmap;
            }
        }
        return bitmap;
    }
}
