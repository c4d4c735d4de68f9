package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** A timer-table change launched from the UI; kind 4 (MainEventHandler): a started timer is removed. */
class TimerTask(
    private val repository: TimerRepository,
    private val id: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Every kind deletes the timer with this id. The completion and the kind are not read.
        repository.timerDao.deleteById(id)
    }
}
