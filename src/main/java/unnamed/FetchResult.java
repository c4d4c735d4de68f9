package unnamed;

/**
 * One server's speed test: the time to the first byte of the stream's playlist (ping), the
 * download speed of a segment and the time to load the playlist and its first segment (HLS).
 * A failed stage leaves failed set; such a server ranks last.
 */
public final class FetchResult {
    public final String serverId;
    public final String name;
    public final long pingMs;
    public final long speedKbps;
    public final long hlsMs;
    public final boolean failed;

    public FetchResult(String serverId, String name, long pingMs, long speedKbps, long hlsMs, boolean failed) {
        this.serverId = serverId;
        this.name = name;
        this.pingMs = pingMs;
        this.speedKbps = speedKbps;
        this.hlsMs = hlsMs;
        this.failed = failed;
    }

    /** Lower is better: the ping and HLS times, less a bonus for speed. */
    public long score() {
        // Example: ping 120, HLS 300 and 5000 kbit/s score 120 + 300 − 50 = 370. Each 100 kbit/s
        // takes off 1 ms (integer division), and failed gives Long.MAX_VALUE.
        return this.failed ? Long.MAX_VALUE : this.pingMs + this.hlsMs - this.speedKbps / 100;
    }

    public String scoreText() {
        // A failed result shows a dash; the HLS time is not in the text.
        return this.failed ? "—" : this.pingMs + " ms · " + this.speedKbps + " kbit/s";
    }
}
