package unnamed;

import android.content.Context;

import androidx.media3.common.util.Util;

/** Time, search and device helpers backed by media3's Util. */
public final class MediaUtil {

    private MediaUtil() {
    }

    public static long msToUs(long timeMs) {
        // Util keeps TIME_UNSET and TIME_END_OF_SOURCE as they are instead of scaling them; usToMs
        // does the same.
        return Util.msToUs(timeMs);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /**
     * Index of the largest element at or below value (below only when inclusive is false). The
     * index stays in bounds: a value before the first element gives 0.
     */
    public static int binarySearchFloor(long[] array, long value, boolean inclusive) {
        // Example: {10, 20, 30} and 20 give 1 inclusive, 0 exclusive; 5 gives 0, not -1.
        return Util.binarySearchFloor(array, value, inclusive, /* stayInBounds= */ true);
    }

    public static long constrainValue(long value, long min, long max) {
        return Util.constrainValue(value, min, max);
    }

    public static String fromUtf8Bytes(byte[] bytes) {
        return Util.fromUtf8Bytes(bytes);
    }

    public static boolean isAutomotive(Context context) {
        return Util.isAutomotive(context);
    }
}
