package g.b.a;

public class c {

    // Decrements the counter while it is positive
    public static float a(String TAG) {
        if (a > 0) {
            a--;
        }

        // Returns 0.0f whatever the counter holds.
        return 0.0f;
    }

    /**
     * a(String) never lowers it below zero.
     */
    public static int a;
}
