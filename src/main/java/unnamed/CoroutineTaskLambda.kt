package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Kind 9, the first step of changing the parental PIN: the current PIN is checked, and when it is
 * right the overlay goes on to ask for the new one (mode "change_new") with its digits cleared. The
 * completion argument is unused: launch supplies the continuation.
 */
class CoroutineTaskLambda(
    private val activity: MainActivity,
    private val pinCode: String,
    private val overlay: PinOverlay,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only a correct current PIN leads on to the new-PIN step.
        if (activity.viewModel.pinLock.pinRepository.checkPin(pinCode)) {
            // The mode is set first so the redraw below already shows the new-PIN step.
            overlay.mode = "change_new"
            // All digits go back to 0 and the cursor to the first one.
            overlay.digits.fill(0)
            overlay.selectedIndex = 0
            overlay.refreshDigits()
            overlay.updateSubtitle()
        } else {
            // A wrong PIN leaves the mode and the digits as they were.
            overlay.showError(activity.getString(R.string.toast_pin_wrong))
        }
    }
}
