package unnamed;

/** The code's name for media3 Util.intToStringMaxRadix (of), for bundle keys (SentinelKey): ArrayUtil.keyOf. */
public final class IndexCodes {
    private IndexCodes() {
    }

    /**
     * Kept so that callers of of and of keyOf share one key scheme.
     */
    public static String of(int i) {
        return ArrayUtil.keyOf(i);
    }
}
