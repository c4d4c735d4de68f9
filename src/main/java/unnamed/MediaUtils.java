package unnamed;

/** The code's name for media3 Util.intToStringMaxRadix (indexKey), for bundle keys (Version): ArrayUtil.keyOf. */
public final class MediaUtils {
    private MediaUtils() {
    }

    /**
     * Writer and reader must pass the same i to get the same bundle key.
     */
    public static String indexKey(int i) {
        return ArrayUtil.keyOf(i);
    }
}
