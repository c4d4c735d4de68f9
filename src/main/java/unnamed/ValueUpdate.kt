package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore edit that stores [value] under the flag key that [kind] names.
 */
class ValueUpdate(val value: Boolean, val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Only kind 3 writes a key; any other kind leaves the preferences unchanged.
        when (kind) {
            3 -> preferences[ApiClient.BOOT_AUTOSTART] = value
        }
    }
}
