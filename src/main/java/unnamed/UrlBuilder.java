package unnamed;

/** Joins the parts of a label or an address. */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String join(String first, String second) {
        return first + second;
    }

    /**
     * Plain concatenation with no separators, so each part carries its own punctuation.
     */
    public static String k(String scheme, String host, String port) {
        return scheme + host + port;
    }
}
