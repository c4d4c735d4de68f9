/*
 * Static forward to Kotlin's contains: true when other occurs in text, ignoring case if asked.
 */
package unnamed;

/** The code's name for kotlin.text.StringsKt.contains. */
public final class StringSearch {
    private StringSearch() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
