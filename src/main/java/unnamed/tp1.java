package unnamed;

import kotlin.text.StringsKt;

/**
 * The code's short name for kotlin.text.StringsKt: Y0 contains, d1 indexOf, g1 isBlank, h1 lastIndexOf,
 * l1 removePrefix, t1 take, u1 trim. d1 and h1 take a defaults mask (2: start index, 4: ignoreCase).
 */
public final class tp1 {
    private tp1() {
    }

    public static boolean Y0(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static int d1(CharSequence text, char c, int startIndex, int defaults) {
        // Bit 2 set means startIndex was defaulted, so the search starts at 0. ignoreCase is
        // always false.
        return StringsKt.indexOf(text, c, (defaults & 2) != 0 ? 0 : startIndex, false);
    }

    public static boolean g1(CharSequence text) {
        return StringsKt.isBlank(text);
    }

    public static int h1(CharSequence text, char c, int startIndex, int defaults) {
        // Bit 2 set starts the search at the last index, text.length() - 1, e.g. 4 for a
        // five-character text.
        return StringsKt.lastIndexOf(text, c, (defaults & 2) != 0 ? text.length() - 1 : startIndex, false);
    }

    public static String l1(String text, CharSequence prefix) {
        return StringsKt.removePrefix(text, prefix);
    }

    public static String t1(String text, int n) {
        return StringsKt.take(text, n);
    }

    public static CharSequence u1(CharSequence text) {
        return StringsKt.trim(text);
    }
}
