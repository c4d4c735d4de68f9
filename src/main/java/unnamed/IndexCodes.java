package unnamed;

import androidx.media3.common.util.Util;

/** The code's name for media3 Util.intToStringMaxRadix (of), for bundle keys (SentinelKey). */
public final class IndexCodes {
    private IndexCodes() {
    }

    public static String of(int i) {
        return Util.intToStringMaxRadix(i);
    }
}
