package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The app's settings DataStore, one instance per process, read and written through ApiClient.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")
