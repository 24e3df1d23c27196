package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The photo filters as the editor applies them (FilterEngine.applyFilter on the thumbnails).
 * RenderScript does not compute under Robolectric, so only the steps drawn in Java are checked here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {
    private FilterEngine engine;

    @Before
    public void setUp() {
        engine = new FilterEngine(RuntimeEnvironment.getApplication());
    }

    private static Bitmap photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Alpha must match exactly. Each colour channel may differ by 2 to allow for rounding in the
     * blend and filter steps.
     */
    private static void assertColor(int expected, int actual) {
        assertEquals("alpha", Color.alpha(expected), Color.alpha(actual));
        assertEquals("red", Color.red(expected), Color.red(actual), 2);
        assertEquals("green", Color.green(expected), Color.green(actual), 2);
        assertEquals("blue", Color.blue(expected), Color.blue(actual), 2);
    }

    @Test
    public void identityLutBlendedOverPhotoKeepsItsPixels() {
        // "wintage": the LUT image, then the filtered copy drawn over the photo at 70%.
        int color = Color.rgb(200, 100, 50);
        Bitmap[] photos = {photo(color), photo(Color.rgb(10, 220, 90))};
        Bitmap[] out = engine.applyFilter(9, photos);
        assertEquals(2, out.length);
        // A new bitmap comes back even though its pixels equal the photo's.
        assertNotSame(photos[0], out[0]);
        assertColor(color, out[0].getPixel(16, 16));
        assertColor(Color.rgb(10, 220, 90), out[1].getPixel(0, 31));
    }

    @Test
    public void filter1914OverlaysEnhancesThenGreysAndLifts() {
        // Overlay keeps pure channels pure, contrast x1.2 clamps them, then each channel becomes
        // 0.33 * (R + G + B) + 40: red gives 124 on every channel, black gives 40, white stays white.
        Bitmap[] out = engine.applyFilter(15, new Bitmap[]{photo(Color.RED), photo(Color.BLACK), photo(Color.WHITE)});
        // Corners, an edge neighbour and the middle are sampled, so edges are checked as well as
        // the centre.
        for (int[] xy : new int[][]{{0, 0}, {1, 0}, {15, 16}, {31, 31}}) {
            assertColor(Color.rgb(124, 124, 124), out[0].getPixel(xy[0], xy[1]));
            assertColor(Color.rgb(40, 40, 40), out[1].getPixel(xy[0], xy[1]));
            // For white, 0.33 * 765 + 40 = 292.45, which is clamped to 255.
            assertColor(Color.WHITE, out[2].getPixel(xy[0], xy[1]));
        }
    }

    @Test
    public void originalAndUnknownIdsHandBackTheInputArray() {
        Bitmap[] photos = {photo(Color.BLUE)};
        // The same array comes back, not a copy, so a caller must not free the input as if the
        // result were separate.
        assertSame(photos, engine.applyFilter(0, photos));
        assertSame(photos, engine.applyFilter(99, photos));
        // ids 7 and 18 have no steps of their own
        assertSame(photos, engine.applyFilter(7, photos));
        assertSame(photos, engine.applyFilter(18, photos));
    }
}
