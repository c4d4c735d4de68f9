package unnamed;

import androidx.media3.common.util.Util;

/** The code's name for media3 Util.intToStringMaxRadix (indexKey), for bundle keys (Version). */
public final class MediaUtils {
    private MediaUtils() {
    }

    public static String indexKey(int i) {
        return Util.intToStringMaxRadix(i);
    }
}
