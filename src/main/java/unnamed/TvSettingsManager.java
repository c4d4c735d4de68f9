package unnamed;

/**
 * The highlight style of focused rows, shared by every panel: false draws the plain highlight,
 * true the stronger alternate one.
 */
public final class TvSettingsManager {
    /**
     * Volatile, so a change made on any thread is seen by the next read.
     */
    public static volatile boolean useAlternate;

    private TvSettingsManager() {
    }
}
