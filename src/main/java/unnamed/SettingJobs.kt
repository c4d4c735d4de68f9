/*
 * Persists and restores the settings panel's choices in the app's preferences DataStore. Each job
 * class is a suspend function of a CoroutineScope, and none of them uses the scope. The int tag
 * fixed at construction selects which preference key a job touches. Save jobs write either a value
 * passed in, or the entry of a panel option array at the panel's current index, through store.
 * PanelLoadJob works the other way: it reads one snapshot and turns each stored value back into an
 * index before the matching label update runs. SortProfileSave writes through a Context instead of
 * a panel.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation

// The settings panel's save and load jobs. Each is a suspend block that SettingsPanel launches in
// its scope with Coroutines.launch(scope, null, null, job, 3); the tag picks the setting. The
// completion argument of the constructors is unused: launch supplies the continuation.

@Suppress("UNCHECKED_CAST")
private fun <T> key(raw: Preferences.Key<*>): Preferences.Key<T> = raw as Preferences.Key<T>

/**
 * Every save in this file except SortProfileSave goes through here. DataStore.edit runs the block
 * as one atomic read-modify-write and suspends until the change is written. Code after a store
 * call therefore sees the value persisted, and a failed write throws out of the job with nothing
 * changed.
 */
private suspend fun SettingsPanel.store(block: (androidx.datastore.preferences.core.MutablePreferences) -> Unit) {
    activity.dataStore.edit { block(it) }
}

/** Saves an int setting: 0 EPG refresh hours, 1 buffer seconds, 2 recent channel count, 3 audio sync ms, 4 EPG offset minutes. */
class IntSettingJob(
    private val panel: SettingsPanel,
    private val value: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Maps each tag to a concrete key. Tag 0 is epg_refresh_hours, 2 is
     * ApiClient.RECENT_CHANNEL_COUNT, and any tag other than 0 to 3 (not only 4) is
     * epg_offset_minutes. For example, IntSettingJob(panel, 6, null, 0) stores 6 under
     * epg_refresh_hours. PanelLoadJob reads tag 1's key back into timeoutIndex and tag 2's key
     * into bufferIndex.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val target: Preferences.Key<Int> = when (tag) {
            0 -> SpecialDao.streamOrderBy
            // key() casts without a check, so if a SettingsStore key were not an Int key, the
            // mismatch would not be caught at this line.
            1 -> key(SettingsStore.bufferSizeSecondsKey)
            2 -> ApiClient.RECENT_CHANNEL_COUNT
            3 -> key(SettingsStore.audioSyncOffsetMsKey)
            else -> SpecialDao.pkColumnType
        }
        // The audio delay below is applied only after the edit returns, so if the write throws,
        // the player keeps its old delay.
        panel.store { it[target] = value }
        // The audio sync offset applies to the player at once.
        if (tag == 3) panel.playback.playerController.setAudioDelay(value)
    }
}

/** Saves a string setting: 0 audio output mode, 1 video decoder, 2 audio decoder. */
class StringSettingJob(
    private val panel: SettingsPanel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Any tag other than 0 and 1 writes the audio decoder key.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val target: Preferences.Key<String> = when (tag) {
            0 -> key(SettingsStore.audioOutputModeKey)
            1 -> key(SettingsStore.videoDecoderModeKey)
            else -> key(SettingsStore.audioDecoderModeKey)
        }
        panel.store { it[target] = value }
    }
}

/** Saves the AFR mode (tag 9, the only one). */
class TaggedStringJob(
    private val panel: SettingsPanel,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * The tag is ignored; every instance writes afrModeKey with the given value.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        panel.store { it[key<String>(SettingsStore.afrModeKey)] = value }
    }
}

/**
 * Saves a boolean setting: 0 start on boot (through ApiClient, which also switches the boot
 * receiver), 1 tunnelling, 2 AFR double rate. The second constructor is the close-time job of
 * the EPG day count: when the count grew, the stored EPG update time is cleared so the next
 * refresh fetches the longer range.
 */
class BooleanSettingJob private constructor(
    private val panel: SettingsPanel,
    private val value: Boolean,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Public constructor for tags 0 to 2. Passing 3 or any other tag here reaches the close-time
     * branch, with value read as whether the day count increased.
     */
    constructor(panel: SettingsPanel, value: Boolean, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, tag: Int) : this(panel, value, tag)
    /**
     * Close-time constructor: fixes the tag at 3 and takes increased first.
     */
    constructor(increased: Boolean, panel: SettingsPanel, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) : this(panel, increased, 3)

    override suspend fun invoke(scope: CoroutineScope) {
        when (tag) {
            // Boot autostart is handed to ApiClient rather than stored here. PanelLoadJob later
            // reads it from ApiClient.BOOT_AUTOSTART into overlayPermissionIndex.
            0 -> panel.playback.apiClient.setBootAutostart(value)
            1 -> panel.store { it[key<Boolean>(SettingsStore.tunnelingEnabledKey)] = value }
            2 -> panel.store { it[key<Boolean>(SettingsStore.afrDoubleRateKey)] = value }
            else -> {
                // The index just closed becomes the new baseline whether or not the count grew, so
                // the next close starts from it.
                panel.savedRecentCountIndex = panel.recentCountIndex
                if (value) {
                    // The key is removed rather than set, so a later read of epg_last_update gets
                    // null.
                    panel.store { it.remove(SpecialDao.ouroborosBytesSizerel) }
                }
            }
        }
    }
}

/** Saves the setting of the tag from the panel's current index of that setting. */
class SettingSaveJob(
    private val panel: SettingsPanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Each tag turns the panel's current index into the stored value: either the entry at that
     * index of the matching option array, or a test of the index. An index outside its array
     * throws before anything is written. For tag 1 with, say, recentCounts [1, 3, 7] and
     * recentCountIndex 2, the job stores 7 under epg_days.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val p = panel
        when (tag) {
            0 -> p.store { it[DisplaySettingKeys.RECENT_MODE] = p.listSourceKeys[p.listSourceIndex] }
            // epg_days is the key PanelLoadJob reads back into recentCountIndex.
            1 -> p.store { it[SpecialDao.classUserReportItemId] = p.recentCounts[p.recentCountIndex] }
            // Index 0 stores true. PanelLoadJob maps only a stored false to index 1, so a missing
            // key also shows as index 0. Tags 14 and 15 use the same sense.
            2 -> p.store { it[SpecialDao.fieldName] = p.afrFallbackIndex == 0 }
            3 -> p.store { it[DisplaySettingKeys.DELAY_SECONDS] = p.delaySecondsOptions[p.delaySecondsIndex] }
            4 -> p.store { it[DisplaySettingKeys.MEDIUM_DEFAULT] = p.epgFontKeys[p.epgFontIndex] }
            5 -> {
                // The scale is looked up once and written to both stores, so they hold the same
                // string.
                val scale = p.uiScaleKeys[p.uiScaleIndex]
                // attachBaseContext reads the scale from these preferences before DataStore is up.
                p.activity.getSharedPreferences("quick_start", 0).edit().putString("ui_scale", scale).apply()
                p.store { it[SettingsStoreRef.UI_SCALE] = scale }
            }
            6 -> {
                // The contrast cursor switches every panel's focused-row highlight at once.
                TvSettingsManager.useAlternate = p.cursorKeys[p.cursorIndex] == "contrast"
                p.store { it[DisplaySettingKeys.DEFAULT_MODE] = p.cursorKeys[p.cursorIndex] }
            }
            7 -> p.store { it[DisplaySettingKeys.STANDARD_MODE] = p.osdSizeKeys[p.osdSizeIndex] }
            // Here index 1 means true, as with the zap mode flag in the last branch.
            8 -> p.store { it[DisplaySettingKeys.FLAG_MODE] = p.osdBgIndex == 1 }
            9 -> p.store { it[DisplaySettingKeys.LIMIT] = p.osdTimeouts[p.osdTimeoutIndex] }
            10 -> p.store { it[DisplaySettingKeys.ON_MODE] = p.osdOnKeys[p.osdOnIndex] }
            11 -> p.store { it[DisplaySettingKeys.OFF_MODE] = p.clockPositionKeys[p.clockPositionIndex] }
            12 -> p.store { it[DisplaySettingKeys.SUBTLE_MODE] = p.clockStyleKeys[p.clockStyleIndex] }
            13 -> p.store { it[DisplaySettingKeys.MEDIUM_MODE] = p.clockSizeKeys[p.clockSizeIndex] }
            14 -> p.store { it[ApiClient.PLAYLIST_AUTO_SYNC] = p.showNumbersIndex == 0 }
            15 -> p.store { it[DisplaySettingKeys.TRUE_FLAG] = p.showEpgInListIndex == 0 }
            // Any tag above 16 or below 0 lands here and stores the zap mode flag.
            16 -> p.store { it[ApiClient.PARENTAL_RELOCK_MODE] = p.relockKeys[p.relockIndex] }
            else -> p.store { it[DisplaySettingKeys.FLAG] = p.zapModeIndex == 1 }
        }
    }
}

/** Reads every stored setting into the panel's indexes and labels when the panel opens. */
class PanelLoadJob(
    private val panel: SettingsPanel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") tag: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * All indexes come from one DataStore snapshot taken by first(), so they agree with a single
     * state of the store. Writes made after that are not reflected until the job runs again.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val p = panel
        val prefs = p.activity.dataStore.data.first()
        // Both helpers return the stored value's position in the option array, or fallback when
        // the key is missing or holds a value not in the array. If an array were [1, 6, 12] with
        // 12 stored, the index is 2; a stored 24 keeps the fallback.
        fun <T> indexOf(values: Array<T>, stored: T?, fallback: Int): Int =
            values.indexOf(stored).let { if (it < 0) fallback else it }
        // IntArray.indexOf needs a non-null Int, so a missing key becomes Int.MIN_VALUE, which
        // finds no match unless the array holds that value.
        fun indexOf(values: IntArray, stored: Int?, fallback: Int): Int =
            values.indexOf(stored ?: Int.MIN_VALUE).let { if (it < 0) fallback else it }

        // Some settings fall back to the current index, keeping the panel's preset choice when
        // nothing matches; others fall back to 0, the first option. Each index is set before its
        // update call.
        p.timeoutIndex = indexOf(p.timeoutSeconds, prefs[key<Int>(SettingsStore.bufferSizeSecondsKey)], p.timeoutIndex)
        p.updateTimeoutText()
        p.audioOutputIndex = indexOf(p.audioOutputKeys, prefs[key<String>(SettingsStore.audioOutputModeKey)], 0)
        SettingsPanel.updateAudioOutputText(p)
        p.audioSyncIndex = indexOf(p.audioSyncOffsets, prefs[key<Int>(SettingsStore.audioSyncOffsetMsKey)], p.audioSyncIndex)
        SettingsPanel.updateAudioSyncText(p)
        p.afrIndex = indexOf(p.afrKeys, prefs[key<String>(SettingsStore.afrModeKey)], 0)
        SettingsPanel.updateAfrModeText(p)
        // A boolean is compared with true: only a stored true gives 1, so missing and false both
        // give 0.
        p.zapModeIndex = if (prefs[DisplaySettingKeys.FLAG] == true) 1 else 0
        SettingsPanel.updateZapModeText(p)
        // bufferIndex is read from ApiClient.RECENT_CHANNEL_COUNT, the key that IntSettingJob tag
        // 2 writes.
        p.bufferIndex = indexOf(p.bufferSeconds, prefs[ApiClient.RECENT_CHANNEL_COUNT], p.bufferIndex)
        SettingsPanel.updateBufferText(p)
        p.listSourceIndex = indexOf(p.listSourceKeys, prefs[DisplaySettingKeys.RECENT_MODE], 0)
        SettingsPanel.updateListSourceText(p)
        p.overlayPermissionIndex = if (prefs[ApiClient.BOOT_AUTOSTART] == true) 1 else 0
        SettingsPanel.updateOverlayBgText(p)
        p.recentCountIndex = indexOf(p.recentCounts, prefs[SpecialDao.classUserReportItemId], p.recentCountIndex)
        // The close-time BooleanSettingJob's baseline starts at the stored day count.
        p.savedRecentCountIndex = p.recentCountIndex
        SettingsPanel.updateRecentCountText(p)
        p.hoursIndex = indexOf(p.hoursOptions, prefs[SpecialDao.streamOrderBy], p.hoursIndex)
        p.updateHoursText()
        p.epgOffsetIndex = indexOf(p.epgOffsetMinutes, prefs[SpecialDao.pkColumnType], p.epgOffsetIndex)
        SettingsPanel.updateEpgOffsetText(p)
        // A boolean is compared with false: only a stored false gives 1, so a missing key shows
        // index 0, the choice that SettingSaveJob tag 2 saves as true.
        p.afrFallbackIndex = if (prefs[SpecialDao.fieldName] == false) 1 else 0
        SettingsPanel.updateAfrFallbackText(p)
        p.uiScaleIndex = indexOf(p.uiScaleKeys, prefs[SettingsStoreRef.UI_SCALE], p.uiScaleIndex)
        SettingsPanel.updateUiScaleText(p)
        p.cursorIndex = indexOf(p.cursorKeys, prefs[DisplaySettingKeys.DEFAULT_MODE], 0)
        SettingsPanel.updateCursorText(p)
        p.osdSizeIndex = indexOf(p.osdSizeKeys, prefs[DisplaySettingKeys.STANDARD_MODE], p.osdSizeIndex)
        SettingsPanel.updateOsdSizeText(p)
        p.osdBgIndex = if (prefs[DisplaySettingKeys.FLAG_MODE] == true) 1 else 0
        SettingsPanel.updateOsdBgText(p)
        p.osdTimeoutIndex = indexOf(p.osdTimeouts, prefs[DisplaySettingKeys.LIMIT], p.osdTimeoutIndex)
        p.updateOsdTimeoutText()
        p.osdOnIndex = indexOf(p.osdOnKeys, prefs[DisplaySettingKeys.ON_MODE], 0)
        SettingsPanel.updateOsdOnText(p)
        p.clockPositionIndex = indexOf(p.clockPositionKeys, prefs[DisplaySettingKeys.OFF_MODE], 0)
        SettingsPanel.updateClockPositionText(p)
        p.clockStyleIndex = indexOf(p.clockStyleKeys, prefs[DisplaySettingKeys.SUBTLE_MODE], 0)
        SettingsPanel.updateClockStyleText(p)
        p.clockSizeIndex = indexOf(p.clockSizeKeys, prefs[DisplaySettingKeys.MEDIUM_MODE], p.clockSizeIndex)
        SettingsPanel.updateClockSizeText(p)
        p.showNumbersIndex = if (prefs[ApiClient.PLAYLIST_AUTO_SYNC] == false) 1 else 0
        SettingsPanel.updateShowNumbersText(p)
        // This uses the same false-gives-1 rule, on ApiClient.PARENTAL_ENABLED.
        p.lazyLabelIndex = if (prefs[ApiClient.PARENTAL_ENABLED] == false) 1 else 0
        p.updateLazyLabelText()
        p.relockIndex = indexOf(p.relockKeys, prefs[ApiClient.PARENTAL_RELOCK_MODE], 0)
        SettingsPanel.updateRelockText(p)
        p.showEpgInListIndex = if (prefs[DisplaySettingKeys.TRUE_FLAG] == false) 1 else 0
        SettingsPanel.updateShowEpgInListText(p)
        p.delaySecondsIndex = indexOf(p.delaySecondsOptions, prefs[DisplaySettingKeys.DELAY_SECONDS], p.delaySecondsIndex)
        p.updateDelaySecondsText()
        p.epgFontIndex = indexOf(p.epgFontKeys, prefs[DisplaySettingKeys.MEDIUM_DEFAULT], p.epgFontIndex)
        SettingsPanel.updateEpgFontText(p)
        p.tunnelingIndex = if (prefs[key<Boolean>(SettingsStore.tunnelingEnabledKey)] == true) 1 else 0
        SettingsPanel.updateTunnelingText(p)
        // The video and audio decoder indexes share the decoderKeys option list.
        p.videoDecoderIndex = indexOf(p.decoderKeys, prefs[key<String>(SettingsStore.videoDecoderModeKey)], 0)
        SettingsPanel.updateVideoDecoderText(p)
        p.audioDecoderIndex = indexOf(p.decoderKeys, prefs[key<String>(SettingsStore.audioDecoderModeKey)], 0)
        SettingsPanel.updateAudioDecoderText(p)
        p.afrDoubleRateIndex = if (prefs[key<Boolean>(SettingsStore.afrDoubleRateKey)] == true) 1 else 0
        SettingsPanel.updateAfrDoubleRateText(p)
        // The region label is refreshed without a key being read here.
        SettingsPanel.updateRegionText(p)
    }
}

/** Stores the sort profile slot chosen in onboarding (MainViewModel.selectProfile). */
class SortProfileSave(private val context: android.content.Context, private val slot: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * Writes through the Context's DataStore directly, not through SettingsPanel.store, so no
     * panel is needed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        context.dataStore.edit { it[ApiClient.ACTIVE_SORT_SLOT] = slot }
    }
}
