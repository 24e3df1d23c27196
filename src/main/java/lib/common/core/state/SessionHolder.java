package lib.common.core.state;

/**
 * Holds the current photo-picking session; PhotoHelperActivity drops it when it is released.
 */
public class SessionHolder {
    /**
     * The field is static, so it lives as long as the process. Readers must cast it.
     */
    public static Object instance;
}
