package unnamed;

/** One &lt;option&gt; of a checkout page: the value sent as the coin network and its shown label. */
public final class CoinOption {
    public final String code;
    public final String label;

    /**
     * Both strings are stored as given, without trimming or checks.
     */
    public CoinOption(String code, String label) {
        this.code = code;
        this.label = label;
    }
}
