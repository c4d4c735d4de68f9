package unnamed;

import okio.ByteString;

abstract public class Base64 {

    /** Bytes of the standard Base64 alphabet. */
    public static final byte[] standardAlphabet;

    static {
        // Reading the instance makes sure its class is initialized first.
        ByteString.Companion holder = ByteString.Companion;
        // The array has 64 entries, one per 6-bit value, ordered by that value.
        standardAlphabet = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        // The URL-safe alphabet is encoded but not kept.
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
