package unnamed;

/**
 * Holds the key constants plus mutable per-metric stats, weights and limits. toSettings passes
 * these on to a SettingsBuilder.
 */
public final class SettingsStore {
    /**
     * Each string is the identifier its key carries; changing one makes it a different key.
     */
    public static final GroupKey bufferSizeSecondsKey = new GroupKey("buffer_size_seconds");
    public static final GroupKey forceMediatekSafeModeKey = new GroupKey("force_mediatek_safe_mode");
    public static final GroupKey frmProbeStateKey = new GroupKey("frm_probe_state");
    public static final GroupKey frmProbeDisplayFingerprintKey = new GroupKey("frm_probe_display_fingerprint");
    public static final GroupKey afrModeKey = new GroupKey("afr_mode");
    public static final GroupKey audioOutputModeKey = new GroupKey("audio_output_mode");
    public static final GroupKey audioSyncOffsetMsKey = new GroupKey("audio_sync_offset_ms");
    public static final GroupKey tunnelingEnabledKey = new GroupKey("tunneling_enabled");
    public static final GroupKey videoDecoderModeKey = new GroupKey("video_decoder_mode");
    public static final GroupKey audioDecoderModeKey = new GroupKey("audio_decoder_mode");
    public static final GroupKey afrDoubleRateKey = new GroupKey("afr_double_rate");
    /**
     * The fields are typed Object, but toSettings casts them to ListBuilders, StatType and
     * JobKey2. Any other assigned type makes toSettings throw ClassCastException.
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

    /**
     * Defaults are empty list builders, zero weights and zero limits.
     */
    public SettingsStore() {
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

    public SettingsBuilder toSettings() {
        SettingsBuilder settingsBuilder = new SettingsBuilder();
        // The builder gets these same references, not copies, so later changes through either
        // object are shared.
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

    /**
     * This constructor leaves every field null. toSettings then passes the nulls on, because
     * casting null does not fail.
     */
    public SettingsStore(int i) {
    }
}
