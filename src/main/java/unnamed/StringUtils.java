/*
 * Static forwards to Kotlin's string functions with fixed defaults; nothing here keeps state.
 */
package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** The code's name for kotlin.text.StringsKt (contains, isBlank, trim, take, substringAfter, split). */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static String trim(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    /**
     * Same result as trim: whitespace at both ends is removed, so "  ab " gives "ab".
     */
    public static String u1(String text) {
        return StringsKt.trim((CharSequence) text).toString();
    }

    /**
     * Returns the first n characters, or the whole text if shorter; Kotlin's take throws
     * IllegalArgumentException for negative n.
     */
    public static String take(String text, int n) {
        return StringsKt.take(text, n);
    }

    /** Without a missing-delimiter value the whole text is returned, as in substringAfter's default. */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    /**
     * Splits at the first occurrence of delimiter: "a=b=c" after "=" gives "b=c".
     */
    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    /**
     * Case-sensitive with limit 0, meaning no limit: "a,b,,c" on "," gives [a, b, , c], keeping
     * empty pieces.
     */
    public static List split(CharSequence text, String[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }
}
