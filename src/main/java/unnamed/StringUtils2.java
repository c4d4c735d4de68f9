package unnamed;

/** The code's second name for kotlin.text.StringsKt.startsWith. */
public final class StringUtils2 {
    private StringUtils2() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        // This forwards to the same function as StringPrefixes.startsWith, so both behave alike.
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
