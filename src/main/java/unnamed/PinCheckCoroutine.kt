package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.R

class PinCheckCoroutine(
    private val activity: MainActivity,
    private val pinCode: String,
) {
    suspend fun checkPinAndShowFund() {
        val playerState = activity.viewModel
        if (playerState.pinLock.pinRepository.checkPin(pinCode)) {
            // Unlock comes before the pending channel is replayed, so that zap is not blocked by
            // the PIN again.
            activity.viewModel.pinLock.unlocked.value = true
            activity.dismissPinDialog()
            val viewModel = activity.viewModel
            val deferred = viewModel.pinLock.pendingChannel
            if (deferred != null) {
                // The pending channel is cleared before zapping so it cannot be replayed twice.
                viewModel.pinLock.pendingChannel = null
                viewModel.zapToChannel(deferred)
            }
            activity.viewModel.showScreen(Screen.Video)
        } else {
            activity.toastController?.show(activity.getString(R.string.toast_pin_wrong))
        }
    }

    suspend fun savePin() {
        activity.viewModel.settings.savePin(pinCode)
    }

    suspend fun checkPinAndRestore() {
        val playerState = activity.viewModel
        if (playerState.pinLock.pinRepository.checkPin(pinCode)) {
            activity.dismissPinDialog()
            // With no stored screen, Settings is shown.
            val deferred = activity.pendingScreen ?: Screen.Settings
            activity.pendingScreen = null
            activity.viewModel.showScreen(deferred)
            // The action runs after the screen change and is then cleared so it runs at most once.
            activity.pendingAction?.invoke()
            activity.pendingAction = null
        } else {
            activity.toastController?.show(activity.getString(R.string.toast_pin_wrong))
        }
    }
}
