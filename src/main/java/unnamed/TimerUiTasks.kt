package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** TimerUiController's timer requests: kind 0 opens the dialog, 1 saves with checks, 2 saves over conflicts. */
class ProgramTimerJob(private val action: ProgramTimerAction, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any kind other than 0 or 1 saves over conflicts, so a new kind needs its own branch
        // before else.
        when (kind) {
            0 -> action.showConfirmDialog()
            1 -> action.setTimer()
            else -> action.setTimerAndToast()
        }
    }
}

/**
 * BACK while the reminder banner shows: cancels the timer it reminds of. The completion argument
 * is unused: launch supplies the continuation.
 */
class TimerReset(
    private val scheduler: TimerScheduler,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The id is cleared before cancelling, so a second BACK finds none and does nothing.
        val id = scheduler.lastScheduledId ?: return
        scheduler.lastScheduledId = null
        scheduler.cancelTimer(id)
    }
}
