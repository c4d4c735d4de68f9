/*
 * Turns a SettingsPanel's current spinner selections into suspend blocks that store or read back
 * settings. Each sync block, when run, picks its value from a values array by the panel's index,
 * or compares a selection with 0 or 1 for flags. It then switches to an I/O or database query
 * context and runs a typed setting write there with that value. Each current block returns the
 * first value of a settings flow, untyped. The blocks read the panel's fields only when run, not
 * when built, so a selection changed in between is the one that gets stored.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

// Blocks that store the current selection of a SettingsPanel spinner through the settings holders.

fun syncEpgFont(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.epgFontValues[v.epgFontIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 13))
}

/**
 * Writes go through the display holder's context rather than appSettings. afrFallbackIndex must
 * lie within afrFallbackValues, or the lookup throws IndexOutOfBoundsException.
 */
fun syncAfrFallback(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.afrFallbackValues[v.afrFallbackIndex]
    withContext(settings.display.ioContext, IntSettingWrite(value, null, 0))
}

/**
 * Selection 0 stores true, and any other selection, such as 1, stores false.
 */
fun syncAfrEnabled(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val enabled = v.afrEnabledSelection == 0
    withContext(settings.display.ioContext, BooleanSettingWrite(enabled, null, 0))
}

/**
 * The stored value is the array element, not the index: index 2 stores recentCountValues[2].
 */
fun syncRecentCount(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.recentCountValues[v.recentCountIndex]
    withContext(settings.appSettings.ioContext, IntSettingWrite(value, null, 9))
}

fun syncOsdSize(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.osdSizeValues[v.osdSizeIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 12))
}

/**
 * apply() updates the in-memory preferences at once and writes to disk in the background, so the
 * ui_scale key already holds the value while the typed write below is still pending.
 */
fun syncUiScale(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.uiScaleValues[v.uiScaleIndex]
    val appSettings = settings.appSettings
    // The scale is also written to the preferences right away, before the context switch.
    appSettings.prefs.edit().putString("ui_scale", value).apply()
    withContext(appSettings.ioContext, StringSettingWrite(value, null, 16))
}

fun syncOsdBg(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.osdBgValues[v.osdBgIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 11))
}

fun syncOsdTimeout(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.osdTimeoutValues[v.osdTimeoutIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 15))
}

/**
 * The flag is the other way round from the AFR one: selection 1 stores true and selection 0 stores
 * false.
 */
fun syncOsdOn(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val enabled = v.osdOnSelection == 1
    withContext(settings.appSettings.ioContext, BooleanSettingWrite(enabled, null, 7))
}

fun syncDelaySeconds(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.delaySecondsValues[v.delaySecondsIndex]
    withContext(settings.appSettings.ioContext, IntSettingWrite(value, null, 10))
}

fun syncClockPosition(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.clockPositionValues[v.clockPositionIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 14))
}

fun syncClockStyle(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.clockStyleValues[v.clockStyleIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 8))
}

/**
 * Same shape as the other appSettings string writes. Only the array, the index and the third
 * argument differ.
 */
fun syncClockSize(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.clockSizeValues[v.clockSizeIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 10))
}

fun syncCursor(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.cursorValues[v.cursorIndex]
    withContext(settings.appSettings.ioContext, StringSettingWrite(value, null, 9))
}

/**
 * Stored through the database query context instead of an ioContext. Selection 0 means true.
 */
fun syncRelock(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val enabled = v.relockSelection == 0
    withContext(DatabaseContexts.queryContext(settings.database), BooleanSettingWrite(enabled, null, 5))
}

fun syncShowNumbers(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val enabled = v.showNumbersSelection == 0
    withContext(settings.appSettings.ioContext, BooleanSettingWrite(enabled, null, 8))
}

/**
 * Like relock, the zap mode write runs on the database query context.
 */
fun syncZapMode(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val value = v.zapModeValues[v.zapModeIndex]
    withContext(DatabaseContexts.queryContext(settings.database), StringSettingWrite(value, null, 7))
}

/**
 * Selection 1 stores true, the same as syncOsdOn and the opposite of syncShowNumbers.
 */
fun syncShowEpgInList(v: SettingsPanel): suspend CoroutineScope.() -> Unit = {
    val settings = v.host.settings
    val enabled = v.showEpgInListSelection == 1
    withContext(settings.appSettings.ioContext, BooleanSettingWrite(enabled, null, 6))
}

// Blocks that return the first value of a settings flow.

fun currentZapMode(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.zapMode.first() }

/**
 * first() suspends until the flow emits, returns that one value and stops collecting. A flow that
 * completes without emitting makes it throw NoSuchElementException.
 */
fun currentRelock(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.relock.first() }

/**
 * The result is typed Any?, so callers must cast it to the setting's own type.
 */
fun currentRecentCount(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.recentCount.first() }

fun currentDelaySeconds(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.delaySeconds.first() }

fun currentShowNumbers(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.showNumbers.first() }

/**
 * Read straight from settings, not through the playback holder.
 */
fun currentShowEpgInList(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.showEpgInList.first() }

fun currentEpgFont(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.playback.epgFont.first() }

/**
 * OSD values come from appSettings, the same holder whose ioContext the matching sync blocks write
 * through.
 */
fun currentOsdSize(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.appSettings.osdSize.first() }

fun currentOsdTimeout(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.appSettings.osdTimeout.first() }

fun currentOsdBg(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.appSettings.osdBg.first() }

fun currentClockStyle(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.appSettings.clockStyle.first() }

/**
 * Read from the display holder, whose ioContext syncAfrFallback writes through.
 */
fun currentAfrFallback(v: SettingsPanel): suspend CoroutineScope.() -> Any? = { v.host.settings.display.afrFallback.first() }
