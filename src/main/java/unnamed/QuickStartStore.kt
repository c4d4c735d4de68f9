package unnamed

import android.content.SharedPreferences
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The settings DataStore together with the "quick_start" SharedPreferences file.
 */
class QuickStartStore(val dataStore: DataStore<Preferences>, val prefs: SharedPreferences)
