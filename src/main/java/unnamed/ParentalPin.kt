package unnamed

import android.content.Context
import androidx.datastore.preferences.core.edit
import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The parental lock: the PIN store, whether adult content is unlocked for this session, and the
 * channel that waits for the PIN.
 */
class ParentalPin(@JvmField val pinRepository: ApiClient, private val context: Context) {
    @JvmField val unlocked = MutableStateFlow(false)
    @JvmField var pendingChannel: Channel? = null
    /** Parental control on (the stored switch, on until set off); ViewModelTask 0 reads it at start. */
    @JvmField val enabled = MutableStateFlow(true)

    /** Parental control on or off (settings row 22), stored; switching it on locks adult content again. */
    fun setEnabled(enabled: Boolean, scope: CoroutineScope) {
        this.enabled.value = enabled
        if (enabled) {
            // Switching control on always drops a session unlock, so the PIN is needed again.
            // Switching it off leaves unlocked as it is.
            unlocked.value = false
        }
        // The flow changes at once, but the stored switch is written later in scope.
        scope.launch { context.dataStore.edit { it[ApiClient.PARENTAL_ENABLED] = enabled } }
    }

    /** Stores the PIN hashed, the form checkPin compares against. */
    suspend fun savePin(pin: String) {
        context.dataStore.edit { it[ApiClient.PARENTAL_PIN] = ApiClient.hashPin(pin) }
    }
}
