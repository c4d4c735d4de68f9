package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * Gives ApiClient's playlist-time writes their DataStore; holds the view and interface keys
 * that the settings reset removes.
 */
class SettingsStoreRef(val dataStore: DataStore<Preferences>) {
    /**
     * All five keys hold strings, so a numeric setting such as the scale is stored as text.
     */
    companion object {
        @JvmField val VIEW_MODE = stringPreferencesKey("view_mode")
        @JvmField val LIST_STYLE = stringPreferencesKey("list_style")
        @JvmField val UI_SCALE = stringPreferencesKey("ui_scale")
        @JvmField val THEME = stringPreferencesKey("theme")
        @JvmField val LANGUAGE = stringPreferencesKey("language")
    }
}
