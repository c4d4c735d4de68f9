package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Visibility of the on-screen display with its auto-hide timer. show() raises it and (re)starts the timer, hide()
 * lowers it; a popup over the OSD cancels hideJob so the OSD stays up under it.
 */
class AudioJobHolder(private val scope: CoroutineScope) {
    @JvmField val visible = ValueFlow(false)
    @JvmField var hideJob: Job? = null
    /**
     * Read when a countdown starts, so a change applies from the next show or restart.
     */
    @JvmField var timeoutMs = 5000L

    fun show() {
        visible.value = true
        restart()
    }

    /** Shows the OSD after returning to live playback. */
    fun showLive() {
        show()
    }

    /** Starts the hide countdown again, so the OSD stays up while keys keep coming. */
    fun restart() {
        // Only one countdown runs at a time. The previous one is cancelled before it can hide the
        // OSD early.
        hideJob?.cancel()
        hideJob = scope.launch {
            delay(timeoutMs)
            visible.value = false
            // The finished job drops its own reference, so a later hide has nothing to cancel.
            hideJob = null
        }
    }

    fun hide() {
        hideJob?.cancel()
        hideJob = null
        visible.value = false
    }
}
