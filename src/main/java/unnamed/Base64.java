package unnamed;

abstract public class Base64 {

    /** Bytes of the standard Base64 alphabet. */
    public static final byte[] standardAlphabet;

    static {
        // Reading the instance makes sure its class is initialized first.
        ByteStringHolder holder = ByteStringHolder.INSTANCE;
        // The array has 64 entries, one per 6-bit value, ordered by that value.
        standardAlphabet = ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        // The URL-safe alphabet is encoded but not kept.
        ByteStrings.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
