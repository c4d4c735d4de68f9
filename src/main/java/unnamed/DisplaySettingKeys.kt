/*
 * Holds typed Preferences DataStore keys for interface and EPG-view settings, exposed as static
 * fields for Java callers. The constant names differ from the key strings, and it is the string
 * inside each key that identifies the stored setting.
 */
package unnamed

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * DataStore keys of the interface and EPG-view settings that SettingReader cases 9 to 22 read.
 */
object DisplaySettingKeys {
    /**
     * Reuses the key object from SettingsStoreRef rather than making its own, so both names read
     * and write the same preference.
     */
    @JvmField val SORT_MODE = SettingsStoreRef.UI_SCALE
    @JvmField val FLAG_MODE = booleanPreferencesKey("osd_opaque")
    @JvmField val RECENT_MODE = stringPreferencesKey("long_press_left")
    @JvmField val TRUE_FLAG = booleanPreferencesKey("show_channel_numbers")
    @JvmField val DELAY_SECONDS = intPreferencesKey("epg_auto_scroll_seconds")
    @JvmField val MEDIUM_MODE = stringPreferencesKey("clock_size")
    @JvmField val FLAG = booleanPreferencesKey("channel_zap_tv")
    @JvmField val LIMIT = intPreferencesKey("osd_timeout_seconds")
    @JvmField val ON_MODE = stringPreferencesKey("auto_osd")
    @JvmField val DEFAULT_MODE = stringPreferencesKey("cursor_style")
    @JvmField val STANDARD_MODE = stringPreferencesKey("osd_size")
    @JvmField val OFF_MODE = stringPreferencesKey("clock_position")
    @JvmField val SUBTLE_MODE = stringPreferencesKey("clock_style")
    @JvmField val MEDIUM_DEFAULT = stringPreferencesKey("epg_info_font")
}
