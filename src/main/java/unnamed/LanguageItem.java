package unnamed;

/** One language choice: the stored language code and the name shown for it. */
public final class LanguageItem {
    /**
     * Store and compare by code. label is only for display.
     */
    public final String code;
    public final String label;

    public LanguageItem(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
