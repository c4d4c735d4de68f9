/*
 * A cancellable countdown in the given scope; nothing fires until restart() is first called.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Runs [onTimeout] when [timeoutMs] pass without a restart(). */
class IdleTimer(private val scope: CoroutineScope, private val timeoutMs: Long, private val onTimeout: () -> Unit) {
    private var job: Job? = null

    fun restart() {
        // Cancelling the pending countdown means only the latest restart can reach onTimeout.
        job?.cancel()
        job = scope.launch {
            delay(timeoutMs)
            onTimeout()
        }
    }
}
