package unnamed

import android.widget.Toast
import com.selsavel.player.MainActivity
import com.selsavel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The PIN overlay's checks, launched as a coroutine block: kind 0 unlocks adult content and plays
 * the channel that asked for the PIN, kind 1 saves a new PIN, kind 2 runs the request held by
 * showParentalPin and returns to the screen it came from. The completion argument is unused:
 * launch supplies the continuation.
 */
class PinCheckCoroutine(
    private val activity: MainActivity,
    private val pinCode: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> checkPinAndShowFund()
            1 -> savePin()
            else -> checkPinAndRestore()
        }
    }

    suspend fun checkPinAndShowFund() {
        val playerState = activity.viewModel
        if (playerState.pinLock.pinRepository.checkPin(pinCode)) {
            // Unlock comes before the pending channel is replayed, so that zap is not blocked by
            // the PIN again.
            activity.viewModel.pinLock.unlocked.value = true
            activity.clearNumberInput()
            val viewModel = activity.viewModel
            val deferred = viewModel.pinLock.pendingChannel
            if (deferred != null) {
                // The pending channel is cleared before zapping so it cannot be replayed twice.
                viewModel.pinLock.pendingChannel = null
                viewModel.tuneChannel(deferred)
            }
            activity.viewModel.setScreen(Screen.Video)
        } else {
            activity.filterHelper?.showError(activity.getString(R.string.toast_pin_wrong))
            Toast.makeText(activity, activity.getString(R.string.toast_pin_wrong), Toast.LENGTH_SHORT).show()
        }
    }

    suspend fun savePin() {
        activity.viewModel.pinLock.savePin(pinCode)
    }

    suspend fun checkPinAndRestore() {
        val playerState = activity.viewModel
        if (playerState.pinLock.pinRepository.checkPin(pinCode)) {
            activity.clearNumberInput()
            // With no stored screen, Settings is shown.
            val deferred = activity.currentScreen ?: Screen.Settings
            activity.currentScreen = null
            activity.viewModel.setScreen(deferred)
            // The request runs after the screen change and is then cleared so it runs at most once.
            activity.parentalPinCallback?.invoke()
            activity.parentalPinCallback = null
        } else {
            activity.filterHelper?.showError(activity.getString(R.string.toast_pin_wrong))
            Toast.makeText(activity, activity.getString(R.string.toast_pin_wrong), Toast.LENGTH_SHORT).show()
        }
    }
}
