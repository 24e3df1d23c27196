package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

public class BitmapBlender {

    /**
     * Returns a new bitmap the size of base: base drawn first, then layer stretched over it with
     * alpha opacity * 255 and the given mode. A null mode draws the layer normally (SRC_OVER).
     * Neither input is changed or recycled.
     */
    public static Bitmap blend(Bitmap base, Bitmap layer, PorterDuff.Mode mode, float opacity) {
        // The result is always ARGB_8888 at base's size, whatever base's own config is.
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0.0f, 0.0f, null);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // Opacity 0.7 gives (int) (0.7 * 255) = 178.
        paint.setAlpha((int) (opacity * 255));
        if (mode != null) {
            paint.setXfermode(new PorterDuffXfermode(mode));
        }
        // A null source rect takes the whole layer, so a layer of another size is scaled to fit.
        canvas.drawBitmap(layer, null, new Rect(0, 0, base.getWidth(), base.getHeight()), paint);
        return result;
    }
}
