package unnamed;

/** The stages of a server's speed test, in order: ping, speed, HLS, then complete. */
public enum StreamState2 {
    /**
     * Declaration order is the test order, and ordinal and compareTo follow it.
     */
    PING,
    SPEED,
    HLS,
    COMPLETE
}
