/*
 * Holds a composition's layers, asset and layer maps, bounds and frame range. Warnings go both to
 * the log and to a set that keeps each distinct text once. Duration in milliseconds is derived
 * from the frame span and l.
 */
package g.b.a;

import android.graphics.Rect;
import android.util.Log;

import g.b.a.j.h.e_2;

import f.f.i_2;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class d_2 {

    public final g_2 a = new g_2();

    public Map<String, List<e_2>> c;

    public Map<String, f_2> d;

    public i_2<g.b.a.j.d_2> f;
    public f.f.e_2<e_2> g;
    public float l;
    public List<e_2> h;
    public Map<String, g.b.a.j.c> e;

    public Rect i;
    public float j;
    public float k;
    public final HashSet<String> b = new HashSet<>();

    public void a(String warning) {
        Log.w("LOTTIE", warning);
        b.add(warning);
    }

    /**
     * Frame span, end k minus start j; j=0 and k=60 give 60.
     */
    public float b() {
        return k - j;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LottieComposition:\n");
        // h must be set before this is called.
        for (e_2 layer : h) {
            sb.append(layer.a("\t"));
        }
        return sb.toString();
    }


    public e_2 a(long id) {
        return g.b(id, null);
    }

    /**
     * Span over l, times 1000, truncated by the long cast: 60 frames at l=30 gives 2000.
     */
    public float a() {
        return (long) (b() / l * 1000f);
    }

}
