package unnamed

import androidx.datastore.preferences.core.MutablePreferences

/**
 * DataStore edit for ApiClient's parental PIN; kind 1 stores [pin] in its salted hash form.
 */
class ExitCoroutine(val owner: ApiClient, val pin: String, val kind: Int) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Any kind other than 1 leaves the preferences unchanged; the PIN is only stored hashed.
        when (kind) {
            1 -> preferences[ApiClient.PARENTAL_PIN] = ApiClient.hashPin(pin)
        }
    }
}
