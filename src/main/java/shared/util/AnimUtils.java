package shared.util;

import android.util.JsonReader;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;

import java.io.IOException;
import java.util.Random;

/**
 * View-size, interpolation and random helpers shared by the editor and the animation engine.
 */
public class AnimUtils {
    private static final Random random = new Random();

    /** Sets the view's layout width and height in pixels and asks for a new layout. */
    public static void setSize(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets plain ViewGroup.LayoutParams.
        if (params == null) params = new ViewGroup.LayoutParams((int) width, (int) height);
        // Sizes are truncated: 99.9 becomes 99 px.
        params.width = (int) width;
        params.height = (int) height;
        view.setLayoutParams(params);
        view.requestLayout();
    }

    /** Linear interpolation: from at t=0, to at t=1. */
    public static float lerp(float from, float to, float t) {
        // A t outside 0 to 1 extrapolates: lerp(10, 20, 1.5) is 25.
        return from + (to - from) * t;
    }

    /** A random int from min to max, both included. */
    public static int randomInt(int min, int max) {
        // Equal min and max return min. A max below min throws IllegalArgumentException, and so
        // does a range where max - min + 1 overflows.
        return min + random.nextInt(max - min + 1);
    }

    public static LottieComposition parseComposition(JsonReader reader) throws IOException {
        LottieComposition composition = LottieCompositionFactory.fromJsonReaderSync(reader, null).getValue();
        // Callers never get null, because a failed parse becomes an IOException.
        if (composition == null) throw new IOException("Unreadable Lottie composition");
        return composition;
    }
}
