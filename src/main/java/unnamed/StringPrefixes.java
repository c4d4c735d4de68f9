/*
 * Static forward to Kotlin's startsWith; with ignoreCase true, "Http" starts with "http".
 */
package unnamed;

/** The code's name for kotlin.text.StringsKt.startsWith. */
public final class StringPrefixes {
    private StringPrefixes() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return kotlin.text.StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
