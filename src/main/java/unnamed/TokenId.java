package unnamed;

public final class TokenId {
    public static final String ZERO;

    public final String value;

    static {
        // reads ArrayUtil's field so that class is initialised first
        String info = ArrayUtil.INFO;
        // Zero in base 36, which is the string "0".
        ZERO = Integer.toString(0, 36);
    }

    public TokenId(String value) {
        this.value = value;
    }
}
