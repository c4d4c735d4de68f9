/*
 * Keeps a stats list, a weight and a limit for each of four metrics (buffer window, frame drops,
 * latency, jitter), starts them empty or at zero, and toSettings copies the twelve references into
 * a fresh SettingsBuilder.
 */
package unnamed;

/**
 * Holds mutable per-metric stats, weights and limits. toSettings passes these on to a
 * SettingsBuilder.
 */
public final class StatsSettingsStore {
    /**
     * Declared as Object so any value can be set, but toSettings casts each one later; a value not
     * of the cast type makes toSettings throw ClassCastException.
     */
    public Object bufferWindowStats;
    public Object frameDropStats;
    public Object latencyStats;
    public Object jitterStats;
    public Object bufferWeight;
    public Object frameWeight;
    public Object latencyWeight;
    public Object jitterWeight;
    public Object bufferLimit;
    public Object frameLimit;
    public Object latencyLimit;
    public Object jitterLimit;

    public StatsSettingsStore() {
        bufferWindowStats = new ListBuilder();
        frameDropStats = new ListBuilder();
        latencyStats = new ListBuilder();
        jitterStats = new ListBuilder();
        bufferWeight = new FloatStatType(0.0f);
        frameWeight = new FloatStatType(0.0f);
        latencyWeight = new FloatStatType(0.0f);
        jitterWeight = new FloatStatType(0.0f);
        bufferLimit = new JobKey2(0);
        frameLimit = new JobKey2(0);
        latencyLimit = new JobKey2(0);
        jitterLimit = new JobKey2(0);
    }

    /**
     * Each call makes a new builder that shares this store's objects rather than copies of them;
     * reassigning a store field after the call does not change a builder already returned.
     */
    public SettingsBuilder toSettings() {
        SettingsBuilder settingsBuilder = new SettingsBuilder();
        settingsBuilder.bufferWindowStats = (ListBuilders) bufferWindowStats;
        settingsBuilder.frameDropStats = (ListBuilders) frameDropStats;
        settingsBuilder.latencyStats = (ListBuilders) latencyStats;
        settingsBuilder.jitterStats = (ListBuilders) jitterStats;
        settingsBuilder.bufferWeight = (StatType) bufferWeight;
        settingsBuilder.frameWeight = (StatType) frameWeight;
        settingsBuilder.latencyWeight = (StatType) latencyWeight;
        settingsBuilder.jitterWeight = (StatType) jitterWeight;
        settingsBuilder.bufferLimit = (JobKey2) bufferLimit;
        settingsBuilder.frameLimit = (JobKey2) frameLimit;
        settingsBuilder.latencyLimit = (JobKey2) latencyLimit;
        settingsBuilder.jitterLimit = (JobKey2) jitterLimit;
        return settingsBuilder;
    }
}
