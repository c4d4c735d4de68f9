/*
 * Persists the player's settings and quick-start state in two stores: a Preferences DataStore
 * reached through context.dataStore, and a SharedPreferences file named quick_start. The
 * constructor builds every exposed setting flow over the DataStore's data, each filtered by
 * distinctUntilChanged, and groups a further set of them in a FlowHolder. Suspend setters write
 * single keys through dataStore.edit, while search history, recent channel ids and the last played
 * channel go to SharedPreferences as strings written with apply. The boot autostart flag links the
 * two sides: it is stored in the DataStore and mirrored onto the BootReceiver component and
 * ScreenWakeService.
 */
package unnamed

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.selsavel.player.BootReceiver
import com.selsavel.player.ScreenWakeService
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import java.security.MessageDigest

class ApiClient(application: Application) {
    private val context: Context = application
    /**
     * Mode 0 is Context.MODE_PRIVATE; this file holds the search history, recent channel ids and
     * last played channel written by the methods below.
     */
    private val prefs: SharedPreferences = application.getSharedPreferences("quick_start", 0)
    /**
     * Collects the DataStore and the flows built in init so callers can reach them through one
     * object.
     */
    val holder: FlowHolder
    /**
     * Built from context.dataStore; savePlaylistUpdateTime writes through this reference rather
     * than through context.dataStore directly.
     */
    val negativeAnswerCaptcha: SettingsStoreRef
    val quickStartStore: QuickStartStore
    val firstSettingFlow: Flow<*>
    val secondSettingFlow: Flow<*>
    val thirdSettingFlow: Flow<*>
    val fourthSettingFlow: Flow<*>
    val lastCategoryId: Flow<String>
    val lastChannelNumber: Flow<Int>
    val sixthSettingFlow: Flow<*>
    val seventhSettingFlow: Flow<*>
    val eighthSettingFlow: Flow<*>
    val ninthSettingFlow: Flow<*>
    val tenthSettingFlow: Flow<*>
    val eleventhSettingFlow: Flow<*>
    val twelfthSettingFlow: Flow<*>

    init {
        val dataStore = context.dataStore
        val holder = FlowHolder(0)
        holder.dataStore = dataStore
        // distinctUntilChanged drops consecutive equal values, so collectors only see a setting
        // when it differs from the value before it.
        holder.firstFlow = FlowWrapper(dataStore.data, 16).distinctUntilChanged()
        holder.secondFlow = FlowWrapper(dataStore.data, 17).distinctUntilChanged()
        dataStore.data
        holder.thirdFlow = FlowWrapper(dataStore.data, 18).distinctUntilChanged()
        holder.fourthFlow = FlowWrapper(dataStore.data, 19).distinctUntilChanged()
        holder.fifthFlow = FlowWrapper(dataStore.data, 20).distinctUntilChanged()
        holder.sixthFlow = FlowWrapper(dataStore.data, 21).distinctUntilChanged()
        holder.seventhFlow = FlowWrapper(dataStore.data, 22).distinctUntilChanged()
        holder.eighthFlow = FlowWrapper(dataStore.data, 23).distinctUntilChanged()
        holder.ninthFlow = FlowWrapper(dataStore.data, 13).distinctUntilChanged()
        holder.tenthFlow = FlowWrapper(dataStore.data, 14).distinctUntilChanged()
        holder.eleventhFlow = FlowWrapper(dataStore.data, 15).distinctUntilChanged()
        this.holder = holder
        negativeAnswerCaptcha = SettingsStoreRef(context.dataStore)
        // Receives both stores, the DataStore and the quick_start preferences.
        quickStartStore = QuickStartStore(context.dataStore, prefs)
        // These flows read the same DataStore data as the holder's flows, each through its own
        // wrapper selector, and are likewise de-duplicated.
        firstSettingFlow = PreferenceFlowWrapper(context.dataStore.data, 1).distinctUntilChanged()
        context.dataStore.data
        secondSettingFlow = PreferenceFlowWrapper(context.dataStore.data, 2).distinctUntilChanged()
        thirdSettingFlow = PreferenceFlowWrapper(context.dataStore.data, 3).distinctUntilChanged()
        context.dataStore.data
        fourthSettingFlow = PreferenceFlowWrapper(context.dataStore.data, 4).distinctUntilChanged()
        context.dataStore.data
        lastCategoryId = PreferenceFlowWrapper(context.dataStore.data, 5).distinctUntilChanged() as Flow<String>
        lastChannelNumber = PreferenceFlowWrapper(context.dataStore.data, 6).distinctUntilChanged() as Flow<Int>
        context.dataStore.data
        sixthSettingFlow = FlowWrapper(context.dataStore.data, 24).distinctUntilChanged()
        seventhSettingFlow = FlowWrapper(context.dataStore.data, 25).distinctUntilChanged()
        eighthSettingFlow = FlowWrapper(context.dataStore.data, 26).distinctUntilChanged()
        ninthSettingFlow = FlowWrapper(context.dataStore.data, 27).distinctUntilChanged()
        tenthSettingFlow = FlowWrapper(context.dataStore.data, 28).distinctUntilChanged()
        eleventhSettingFlow = FlowWrapper(context.dataStore.data, 29).distinctUntilChanged()
        twelfthSettingFlow = PreferenceFlowWrapper(context.dataStore.data, 0).distinctUntilChanged()
    }

    /**
     * Keeps at most ten entries, newest first, with no duplicates. Example: with history [news,
     * sport], adding " sport " trims to sport, removes the old copy and stores [sport, news]; an
     * eleventh distinct query pushes out the oldest.
     */
    fun addSearchHistory(query: String) {
        val trimmed = query.trim()
        // Empty or whitespace-only queries leave the stored history untouched.
        if (trimmed.isBlank()) {
            return
        }
        val history = ArrayList(getSearchHistory())
        history.remove(trimmed)
        history.add(0, trimmed)
        while (history.size > 10) {
            history.removeAt(history.size - 1)
        }
        // Entries are joined with the NUL character so queries containing commas or spaces survive
        // the round trip through getSearchHistory; apply writes asynchronously.
        prefs.edit().putString("search_history", history.joinToString("\u0000")).apply()
    }

    fun setBootReceiverEnabled(enabled: Boolean) {
        // 1 and 2 are PackageManager.COMPONENT_ENABLED_STATE_ENABLED and
        // COMPONENT_ENABLED_STATE_DISABLED; the final 1 is DONT_KILL_APP, so toggling does not
        // kill the running app.
        val state = if (enabled) 1 else 2
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, BootReceiver::class.java),
            state,
            1
        )
        // Besides the receiver, the service is started or stopped immediately so the current
        // session matches the setting without waiting for a reboot.
        if (enabled) {
            ScreenWakeService.start(context)
            return
        }
        context.stopService(Intent(context, ScreenWakeService::class.java))
    }

    /**
     * Parses the comma list written by saveRecentChannelIds; parts that are not numbers are
     * skipped, so "5, x,7" yields [5, 7], and a missing or blank value gives an empty list.
     */
    fun getRecentChannelIds(): List<Long> {
        val raw = prefs.getString("recent_channel_ids", null)
        if (raw == null || raw.isBlank()) {
            return emptyList()
        }
        val parts = raw.split(",")
        val result = ArrayList<Long>()
        for (part in parts) {
            val value = part.trim().toLongOrNull()
            if (value != null) {
                result.add(value)
            }
        }
        return result
    }

    /**
     * Reverses the NUL-joined format of addSearchHistory; blank pieces are dropped, and a missing
     * or blank value yields an empty list.
     */
    fun getSearchHistory(): List<String> {
        val raw = prefs.getString("search_history", null)
        if (raw == null || raw.isBlank()) {
            return emptyList()
        }
        val parts = raw.split("\u0000")
        val result = ArrayList<String>()
        for (part in parts) {
            if (!part.isBlank()) {
                result.add(part)
            }
        }
        return result
    }

    /**
     * Stores every field needed to resume the last channel in one batched edit of the quick_start
     * preferences, applied asynchronously.
     */
    fun saveLastPosition(channel: Channel) {
        prefs.edit().putString("stream_url", channel.streamUrl).putString("channel_name", channel.name)
            .putInt("channel_number", channel.number).putLong("channel_id", channel.id)
            .putString("channel_logo", channel.logoUrl).putString("channel_epg_id", channel.epgId)
            .putString("channel_group", channel.group).putString("catchup_type", channel.catchupType)
            .putString("catchup_source", channel.catchupSource)
            .putInt("catchup_days", channel.catchupDays).apply()
    }

    suspend fun setActivePlaylistId(id: Long) {
        context.dataStore.edit(LongValueUpdate(id, 2))
    }

    /**
     * Persists the flag first, then applies it to the boot receiver and wake service.
     */
    suspend fun setBootAutostart(enabled: Boolean) {
        context.dataStore.edit(ValueUpdate(enabled, 3))
        setBootReceiverEnabled(enabled)
    }

    suspend fun savePlaylistUpdateTime(time: Long) {
        negativeAnswerCaptcha.dataStore.edit(LongValueUpdate(time, 0))
    }

    suspend fun setLastChannelNumber(number: Int) {
        context.dataStore.edit { it[LAST_CHANNEL_NUMBER] = number }
    }

    suspend fun setLastCategoryId(id: String) {
        context.dataStore.edit { it[LAST_CATEGORY_ID] = id }
    }

    suspend fun saveEpgUrl(url: String) {
        // The key object comes from SpecialDao.classUserIp.
        context.dataStore.edit { it[SpecialDao.classUserIp] = url }
    }

    suspend fun setLastChannelId(id: Long) {
        context.dataStore.edit(LongValueUpdate(id, 3))
    }

    /**
     * An empty list stores an empty string, which getRecentChannelIds reads back as an empty list.
     */
    fun saveRecentChannelIds(ids: List<Long>) {
        prefs.edit().putString("recent_channel_ids", ids.joinToString(",")).apply()
    }

    /**
     * Re-applies the stored flag from the current DataStore snapshot; a missing key counts as
     * false, which disables the receiver and stops the service.
     */
    suspend fun applyBootAutostart() {
        val preferences = context.dataStore.data.first()
        val enabled = preferences[BOOT_AUTOSTART]
        setBootReceiverEnabled(enabled ?: false)
    }

    /**
     * Compares the input against the stored PARENTAL_PIN, which may be absent, a SHA-256 hex hash,
     * or a plain PIN.
     */
    suspend fun checkPin(input: String): Boolean {
        val preferences = context.dataStore.data.first()
        val data = preferences[PARENTAL_PIN]

        // With no PIN stored, only 1234 is accepted.
        if (data == null) {
            return input == "1234"
        }

        // Longer stored values are hashes, shorter ones plain PINs
        val isHashed = data.length > 10
        // hashPin returns 64 hex characters, well over the 10-character threshold, while a 4-digit
        // plain PIN stays under it.
        if (isHashed) {
            return data == hashPin(input)
        }

        val matches = data == input
        // After a plain-text match an extra DataStore edit runs with the entered PIN through
        // ExitCoroutine; a mismatch writes nothing.
        if (matches) {
            context.dataStore.edit(ExitCoroutine(this, input, 1))
        }
        return matches
    }

    /**
     * Keys for the DataStore preferences; their string names are what is stored, so changing a
     * name leaves existing values behind under the old name.
     */
    companion object {
        @JvmField val ACTIVE_PLAYLIST_ID = longPreferencesKey("active_playlist_id")
        @JvmField val LAST_CHANNEL_ID = longPreferencesKey("last_channel_id")
        @JvmField val LAST_PLAYLIST_UPDATE_TIME = longPreferencesKey("last_playlist_update_time")
        @JvmField val LAST_CATEGORY_ID = stringPreferencesKey("last_category_id")
        @JvmField val LAST_CHANNEL_NUMBER = intPreferencesKey("last_channel_number")
        @JvmField val LAST_BACKEND_PLAYLIST_ID = longPreferencesKey("last_backend_playlist_id")
        @JvmField val FAVORITES_GROUP_ID = stringPreferencesKey("favorites_group_id")
        @JvmField val PARENTAL_PIN = stringPreferencesKey("parental_pin")
        @JvmField val PARENTAL_RELOCK_MODE = stringPreferencesKey("parental_relock_mode")
        @JvmField val PARENTAL_ENABLED = booleanPreferencesKey("parental_enabled")
        @JvmField val RECENT_CHANNEL_COUNT = intPreferencesKey("recent_channel_count")
        @JvmField val ACTIVE_SORT_SLOT = intPreferencesKey("active_sort_slot")
        @JvmField val DISMISSED_UPDATE_VERSION = intPreferencesKey("dismissed_update_version")
        @JvmField val ONBOARDING_COMPLETE = booleanPreferencesKey("onboarding_complete")
        @JvmField val BOOT_AUTOSTART = booleanPreferencesKey("boot_autostart")
        @JvmField val PLAYLIST_AUTO_SYNC = booleanPreferencesKey("playlist_auto_sync")

        /**
         * SHA-256 over a fixed salt prefix plus the PIN as UTF-8, rendered as two lowercase hex
         * digits per byte, so the result is always 64 characters; the same PIN always yields the
         * same string, which checkPin relies on.
         */
        fun hashPin(pin: String): String {
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = ("PARENTAL_PIN_SALT_PLACEHOLDER" + pin).toByteArray(Charsets.UTF_8)
            val hash = digest.digest(bytes)
            return hash.joinToString("") { "%02x".format(it) }
        }
    }
}
