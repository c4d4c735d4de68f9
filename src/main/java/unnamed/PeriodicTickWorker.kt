/*
 * Turns a subscriber count into sharing commands: a positive count starts sharing at once, while
 * zero or less waits startDelayMs, optionally stops and waits stopDelayMs, then stops and clears
 * the replay cache.
 */
package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

class PeriodicTickWorker(
    private val config: TickConfig
) {
    suspend fun tick(controller: FlowCollector<SharingCommand>, value: Int) {
        val startDelayMs = config.startDelayMs
        val stopDelayMs = config.stopDelayMs
        if (value > 0) {
            controller.emit(SharingCommand.START)
            return
        }
        delay(startDelayMs)
        if (stopDelayMs > 0L) {
            controller.emit(SharingCommand.STOP)
            delay(stopDelayMs)
        }
        controller.emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
    }
}
