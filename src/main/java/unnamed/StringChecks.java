package unnamed;

/** The code's name for kotlin.text.StringsKt.isBlank. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        // This is true for empty text and for text of whitespace only.
        return kotlin.text.StringsKt.isBlank(text);
    }
}
