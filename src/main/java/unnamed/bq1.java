package unnamed;

/** The code's short name for kotlin.text.StringsKt.startsWith (W0). */
public final class bq1 {
    private bq1() {
    }

    /**
     * Forwards to StringsKt.startsWith with the caller's ignoreCase.
     */
    public static boolean W0(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
