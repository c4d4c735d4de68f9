package unnamed

import kotlinx.coroutines.flow.first

suspend fun PlayerFragment.updateStatus() {
    val interval = settingsRepository.preferences.intervalSetting.first() as Int
    val overrideEnabled = settingsRepository.preferences.overrideSetting.first() as Boolean
    val mode = settingsRepository.preferences.modeSetting.first() as String
    currentMode = mode
    // A stored name that matches no StreamStatus constant falls back to UNKNOWN instead of
    // failing.
    val status = runCatching { StreamStatus.valueOf(settingsRepository.preferences.statusSetting.first() as String) }
        .getOrDefault(StreamStatus.UNKNOWN)
    val level = settingsRepository.preferences.levelSetting.first() as Int
    val format = settingsRepository.preferences.formatSetting.first() as String
    val limit = settingsRepository.preferences.limitSetting.first() as Int
    val locked = settingsRepository.preferences.lockSetting.first() as Boolean
    val track = settingsRepository.preferences.trackSetting.first() as String
    val layout = settingsRepository.preferences.layoutSetting.first() as String
    val extra = settingsRepository.preferences.extraSetting.first() as Boolean
    // The limit is applied before either branch, so it takes effect in both.
    this.controller.limit = limit
    // Only the exact default combination skips the override and leaves the interval untouched and
    // no refresh; any other value, such as interval 60, applies settings, sets the interval and
    // refreshes.
    if (interval == 30 && !overrideEnabled && mode == "auto" && format == "auto" && !locked && track == "auto" && layout == "auto") {
        this.controller.applySettings(false, status, level, format, mode, locked, track, layout, extra)
    } else {
        this.controller.applySettings(overrideEnabled, status, level, format, mode, locked, track, layout, extra)
        this.controller.setInterval(interval)
        this.refresh()
    }
}
