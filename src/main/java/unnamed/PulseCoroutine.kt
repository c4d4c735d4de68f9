package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * The OSD's clock (kind 0): once a second, while the OSD is shown, moves its progress bar and
 * remaining time on and refreshes the status badge.
 */
class PulseCoroutine(
    private val binder: ChannelOverlayBinder,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // The delay comes first, so the first update happens one second after start.
            // Cancellation ends the loop at the delay or at the isActive check.
            delay(1000)
            // Until the views exist, and while they are hidden, a tick does nothing and lastTick
            // is not updated.
            val root = binder.rootView ?: continue
            if (!root.isShown) continue
            val now = binder.state.liveTimeMs()
            binder.lastTick = now
            val program = binder.state.epgState.currentProgram.value
            // In browse mode the progress bar and remaining time are left alone, but the badge
            // still updates.
            if (program != null && !binder.state.browseMode.value) {
                binder.updateProgress(program, now)
                binder.updateRemainingText(program, now)
            }
            binder.updateStatusBadge(binder.expanded)
        }
    }
}
