/*
 * Declares the player's preference keys as static DataStore Preferences.Key constants, each named
 * by a fixed string. That string is the stored name, so renaming it leaves values saved earlier
 * unreachable under the new key. The keys are raw types, so the compiler does not check each key's
 * value type, and every reader and writer must agree on it.
 */
package unnamed;

import androidx.datastore.preferences.core.Preferences;

/**
 * Holds the player setting keys; the per-metric stats are in StatsSettingsStore.
 */
public final class SettingsStore {
    /**
     * Each key is built once when the class loads and then shared; a Key created elsewhere with
     * the same name compares equal and reaches the same stored entry.
     */
    public static final Preferences.Key bufferSizeSecondsKey = new Preferences.Key("buffer_size_seconds");
    public static final Preferences.Key forceMediatekSafeModeKey = new Preferences.Key("force_mediatek_safe_mode");
    public static final Preferences.Key frmProbeStateKey = new Preferences.Key("frm_probe_state");
    public static final Preferences.Key frmProbeDisplayFingerprintKey = new Preferences.Key("frm_probe_display_fingerprint");
    public static final Preferences.Key afrModeKey = new Preferences.Key("afr_mode");
    public static final Preferences.Key audioOutputModeKey = new Preferences.Key("audio_output_mode");
    public static final Preferences.Key audioSyncOffsetMsKey = new Preferences.Key("audio_sync_offset_ms");
    public static final Preferences.Key tunnelingEnabledKey = new Preferences.Key("tunneling_enabled");
    public static final Preferences.Key videoDecoderModeKey = new Preferences.Key("video_decoder_mode");
    public static final Preferences.Key audioDecoderModeKey = new Preferences.Key("audio_decoder_mode");
    public static final Preferences.Key afrDoubleRateKey = new Preferences.Key("afr_double_rate");
    /**
     * Sets nothing; the keys are static.
     */
    public SettingsStore(int i) {
    }
}
