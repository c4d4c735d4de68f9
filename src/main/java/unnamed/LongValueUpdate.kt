package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore edit that stores [value] under the long key that [kind] names.
 */
class LongValueUpdate(val value: Long, val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Any kind other than 0, 2 or 3 leaves the preferences unchanged.
        when (kind) {
            0 -> preferences[ApiClient.LAST_PLAYLIST_UPDATE_TIME] = value
            2 -> preferences[ApiClient.ACTIVE_PLAYLIST_ID] = value
            3 -> preferences[ApiClient.LAST_CHANNEL_ID] = value
        }
    }
}
