package unnamed

import com.selsavel.player.data.model.ProgramTimer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The job of a timer's reminder banner (MainEventHandler, kind 15): the banner hides once the programme has started. */
class OverlayTask(
    private val timer: ProgramTimer,
    private val banner: TimerBanner,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The delay is clamped at 0, so for a programme that has already started the banner hides
        // at once.
        delay(maxOf(0L, timer.startTime - System.currentTimeMillis()))
        banner.hide()
    }
}
