/*
 * Supplies the easing shapes the players use. The constructor builds a cubic Bézier from (0,0) to
 * (1,1) and samples it into a static lookup table, which interpolateCurve searches by x.
 * cosineEase is a closed-form ease-in-out, and scaleSize returns scale factors by type. Because
 * the table is static, it is shared by every caller, and interpolateCurve fails until an instance
 * has been constructed.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;

import app.rating.util.Strings;

import java.util.List;

public class EaseCurves {
    public static CurveLookup curveLookup;
    public List<FloatPoint> points;
    public int count;
    public Path curvePath;

    public float timeScale;

    public EaseCurves(Context context) {
        curvePath = new Path();
        curvePath.moveTo(0, 0);
        // Control points (0.23, 1) and (0.32, 1) make y climb quickly and level off near 1, which
        // gives a decelerating shape.
        curvePath.cubicTo(0.23f, 1, 0.32f, 1, 1, 1);
        curveLookup = new CurveLookup(curvePath);
    }

    /**
     * Base factors are (1.4, 0.8), replaced for indexes 17, 21, 25 and -200, and both are then
     * multiplied by scrollAmount. For example, index 21 with 0.5 gives (0.6, 0.6).
     */
    public final FloatPoint scaleSize(int sizeIndex, float scrollAmount) {
        FloatPoint size = new FloatPoint(1.4f, 0.8f);
        if (sizeIndex == 17) {
            size = new FloatPoint(1.2f, 1.0f);
        } else if (sizeIndex == 21) {
            size = new FloatPoint(1.2f, 1.2f);
        } else if (sizeIndex == 25) {
            size = new FloatPoint(1.2f, 1.0f);
        } else if (sizeIndex == -200) {
            size = new FloatPoint(1.0f, 0.7f);
        }
        return new FloatPoint(size.pointX * scrollAmount, size.pointY * scrollAmount);
    }


    /**
     * Computes 0.5 + cos(π(p + 1)) / 2. This gives 0 at p = 0, 0.5 at 0.5 and 1 at 1, with a slow
     * start and a slow end.
     */
    public static float cosineEase(float p) {
        double val = (double) p + 1.0d;
        Double.isNaN(val);
        return 0.5f + (((float) Math.cos(val * 3.141592653589793d)) / 2.0f);
    }

    /**
     * Reads the curve as y over x. A binary search finds the two samples whose x values bracket
     * value, then interpolates between their y values. Inputs at or beyond 0 and 1 clamp to 0 and
     * 1.
     */
    public static float interpolateCurve(float value) {
        CurveLookup curveLookup = EaseCurves.curveLookup;
        float output = 0.0f;
        if (curveLookup == null) {
            // Throwing null raises a NullPointerException, so an EaseCurves must be constructed
            // before the first call.
            throw null;
        } else if (value <= 0.0f) {
            return 0.0f;
        } else {
            if (value >= 1.0f) {
                return 1.0f;
            }
            int left = 0;
            int right = curveLookup.xValues.length - 1;
            // The loop keeps xValues[left] <= value < xValues[right]. This relies on the sample x
            // values rising along the path, and it ends with two adjacent samples.
            while (right - left > 1) {
                int before = (right + left) / 2;
                if (value < curveLookup.xValues[before]) {
                    right = before;
                } else {
                    left = before;
                }
            }
            float merged = curveLookup.xValues[right] - curveLookup.xValues[left];
            // Two samples with equal x would divide by zero, so the left sample's y is used
            // instead.
            if (merged != 0.0f) {
                output = (value - curveLookup.xValues[left]) / merged;
                float[] fArr = curveLookup.yValues;

                value = fArr[left];

                output = Strings.interpolate(fArr[right], fArr[left], output, value);

            } else {
                output = curveLookup.yValues[left];
            }

            return output;
        }
    }

    public static class CurveLookup {
        public final float[] xValues;
        public final float[] yValues;

        /**
         * Samples the path at even arc-length steps, about one point per 0.002 units of length.
         * Each sample's x and y go into the two parallel arrays at the same index.
         */
        public CurveLookup(Path path) {
            PathMeasure pathMeasure = new PathMeasure(path, false);
            float length = pathMeasure.getLength();
            int count = ((int) (length / 0.002f)) + 1;
            this.xValues = new float[count];
            this.yValues = new float[count];
            float[] vecs = new float[2];
            for (int i = 0; i < count; i++) {
                // Distance i·length/(count−1) puts sample 0 at the path start (0,0) and the last
                // sample at its end (1,1).
                float pathLength = ((float) i) * length;
                pathMeasure.getPosTan(pathLength / ((float) (count - 1)), vecs, null);
                this.xValues[i] = vecs[0];
                this.yValues[i] = vecs[1];
            }
        }
    }
}
