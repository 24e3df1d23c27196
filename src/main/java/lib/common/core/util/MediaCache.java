package lib.common.core.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Media items kept for the current photo-picking session; emptied when PhotoHelperActivity is
 * released.
 */
public class MediaCache {
    /**
     * The list is static and shared by every screen, so it outlives each activity.
     */
    public static List<Object> items = new ArrayList<>();
}
