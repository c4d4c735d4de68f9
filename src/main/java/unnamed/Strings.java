/*
 * Static forward to Kotlin's endsWith; the private constructor keeps it from being instantiated.
 */
package unnamed;

/** The code's name for kotlin.text.StringsKt.endsWith. */
public final class Strings {
    private Strings() {
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return kotlin.text.StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
