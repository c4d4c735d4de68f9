package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.first

// The player settings are read from the settings DataStore (SettingsStore keys) and applied to the player.
suspend fun MainViewModel.updateStatus() {
    val preferences = context.dataStore.data.first()
    val interval = preferences[key<Int>(SettingsStore.bufferSizeSecondsKey)] ?: 30
    val overrideEnabled = preferences[key<Boolean>(SettingsStore.forceMediatekSafeModeKey)] ?: false
    val mode = preferences[key<String>(SettingsStore.audioOutputModeKey)] ?: "auto"
    audioOutput = mode
    // A stored name that matches no DisplayModeState constant falls back to UNKNOWN instead of
    // failing.
    val status = runCatching { DisplayModeState.valueOf(preferences[key<String>(SettingsStore.frmProbeStateKey)] ?: "UNKNOWN") }
        .getOrDefault(DisplayModeState.UNKNOWN)
    val level = preferences[key<Int>(SettingsStore.frmProbeDisplayFingerprintKey)] ?: 0
    val format = preferences[key<String>(SettingsStore.afrModeKey)] ?: "auto"
    val limit = preferences[key<Int>(SettingsStore.audioSyncOffsetMsKey)] ?: 0
    val locked = preferences[key<Boolean>(SettingsStore.tunnelingEnabledKey)] ?: false
    val track = preferences[key<String>(SettingsStore.audioDecoderModeKey)] ?: "auto"
    val layout = preferences[key<String>(SettingsStore.videoDecoderModeKey)] ?: "auto"
    val extra = preferences[key<Boolean>(SettingsStore.afrDoubleRateKey)] ?: false
    // The limit is applied before either branch, so it takes effect in both.
    // The setting is in milliseconds, the unit setAudioDelay takes.
    this.playerController.syncOffsetSec = limit
    // Only the exact default combination skips the override and leaves the interval untouched and
    // no refresh; any other value, such as interval 60, applies settings, sets the interval and
    // refreshes.
    if (interval == 30 && !overrideEnabled && mode == "auto" && format == "auto" && !locked && track == "auto" && layout == "auto") {
        this.playerController.updateSettings(false, status, level, format, mode, locked, track, layout, extra)
    } else {
        this.playerController.updateSettings(overrideEnabled, status, level, format, mode, locked, track, layout, extra)
        this.playerController.initPlayer(interval)
        this.playerController.currentUrl?.let { this.playerController.playUrl(-1L, it) }
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> key(raw: Preferences.Key<*>): Preferences.Key<T> = raw as Preferences.Key<T>
