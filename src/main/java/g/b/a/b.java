/*
 * Declares a one-method interface that turns an f_2 asset into a Bitmap.
 */
package g.b.a;

import android.graphics.Bitmap;

public interface b {
    Bitmap a(f_2 asset);
}
