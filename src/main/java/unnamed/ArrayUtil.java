/*
 * Each method forwards to Media3's Util with the same arguments, apart from fixed search flags,
 * and the class keeps no state.
 */
package unnamed;

import android.os.Handler;
import androidx.media3.common.util.Util;
import java.math.RoundingMode;

/**
 * The code's name for androidx.media3.common.util.Util: keyOf = intToStringMaxRadix, lastIndexNotAbove and
 * e = binarySearchFloor, scaleTimestamp = getPlayoutDurationForMediaDuration or scaleLargeValue. TAG, INFO
 * and a are read only to load Util first.
 */
public final class ArrayUtil {
    public static final String TAG = Util.DEVICE_DEBUG_INFO;
    public static final String INFO = Util.DEVICE_DEBUG_INFO;
    public static final String a = Util.DEVICE_DEBUG_INFO;

    private ArrayUtil() {
    }

    public static String keyOf(int i) {
        return Util.intToStringMaxRadix(i);
    }

    /**
     * An equal element is skipped: in {10, 20, 30}, value 20 gives 0 and value 10 gives -1.
     */
    public static int lastIndexNotAbove(int[] array, int value) {
        return Util.binarySearchFloor(array, value, false, false);
    }

    /**
     * stayInBounds is true, so a value below every element gives 0 rather than -1.
     */
    public static int e(long[] array, long value, boolean inclusive) {
        return Util.binarySearchFloor(array, value, inclusive, true);
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    /**
     * Media time is divided by speed and rounded: 1000 at speed 2 gives 500.
     */
    public static long scaleTimestamp(long mediaDuration, float speed) {
        return Util.getPlayoutDurationForMediaDuration(mediaDuration, speed);
    }

    public static long scaleTimestamp(long value, long multiplier, long divisor, RoundingMode roundingMode) {
        return Util.scaleLargeValue(value, multiplier, divisor, roundingMode);
    }

    public static boolean postOrRun(Handler handler, Runnable runnable) {
        return Util.postOrRun(handler, runnable);
    }
}
