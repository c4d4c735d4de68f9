/*
 * Schedules one delayed playback retry as a coroutine on the caller's scope, returning its Job so
 * the caller can cancel it.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** MediaPlayerController.scheduleRetry's delayed retry (the job it keeps in retryJob). */
object PlayerRetry {
    @JvmStatic
    fun launchRetry(scope: CoroutineScope, controller: MediaPlayerController, sourceUrl: String?, delayMs: Long): Job =
        scope.launch {
            delay(delayMs)
            // A URL that changed or was cleared during the delay means the failure is stale, so
            // nothing is retried.
            if (controller.currentUrl == sourceUrl && sourceUrl != null) {
                MediaPlayerController.retryPlayback(controller)
            }
        }
}
