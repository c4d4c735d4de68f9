/*
 * Waits, then acts on the owner. Kind 0 runs its pending task, if one is set, after 500 ms. Any
 * other kind refreshes it after 5 s.
 */
package unnamed

import kotlinx.coroutines.delay

class ScheduledTimerJob(private val kind: Int, private val owner: StateProcessor) {

  suspend fun invokeSuspend(): Unit = when (kind) {
    0 -> {
        delay(500)
        // pendingTask is read only after the delay, so a task set or cleared during the wait
        // decides what runs.
        owner.pendingTask?.run()
    }
    else -> {
        delay(5000)
        owner.refresh()
    }
  }
}
