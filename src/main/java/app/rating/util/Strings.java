package app.rating.util;

/**
 * Small string and number helpers the compiler outlined from several classes.
 */
public class Strings {
    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(StringBuilder builder, String middle, String end) {
        // The builder passed in keeps the appended text as well.
        return builder.append(middle).append(end).toString();
    }

    /** (a - b) * t + base: with base = b, the point at t between b and a. */
    public static float interpolate(float a, float b, float t, float base) {
        // Example: a = 10, b = 2, t = 0.25 and base = 2 give 4.
        return (a - b) * t + base;
    }
}
