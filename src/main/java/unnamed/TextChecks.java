package unnamed;

/** The code's name for kotlin.text.StringsKt.isBlank. */
public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isBlank(CharSequence text) {
        // True for empty text and for text made only of whitespace.
        return kotlin.text.StringsKt.isBlank(text);
    }
}
