/*
 * Polls stored timers every five seconds, deletes expired rows, and turns each upcoming timer into
 * at most one Started and one Reminder event. These events are sent on a bounded channel that
 * events exposes as a flow. Mutex-guarded id sets record which timers have already fired, and the
 * loop runs from init until it is cancelled.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

class TimerScheduler(
    private val database: TimerRepository,
    private val preferences: ConfigHolder
) {
    @JvmField val scope: ConfigHolder = preferences

    /**
     * With capacity 4 and SUSPEND, once four events wait unread, send in the poll loop suspends
     * while still holding the mutex.
     */
    private val _events = Channel<EventBuffer>(4, BufferOverflow.SUSPEND)
    val events = _events.receiveAsFlow()

    /**
     * add returns false for an id already present, which limits each timer to one reminder.
     */
    private val scheduledReminderIds = mutableSetOf<Long>()
    private val triggeredTimerIds = mutableSetOf<Long>()
    private val mutex = Mutex()

    var timerJob: JobRef? = null

    var lastScheduledId: Long? = null

    private val _pendingTimer = MutableStateFlow<List<ProgramItem>>(emptyList())
    val pendingTimer: StateFlow<List<ProgramItem>> = _pendingTimer.asStateFlow()

    suspend fun checkTimers() {
        while (coroutineContext.isActive) {
            try {
                database.timerDao.deleteExpired(System.currentTimeMillis())
                val timers = database.upcomingTimers()
                val now = System.currentTimeMillis()

                for (timer in timers) {
                    val timeUntil = timer.startTime - now
                    mutex.withLock {
                        when {
                            // Now is fixed once per pass. A start 60,000 ms ago gives -60,000 and
                            // a Started event, and a start in 20,000 ms gives a Reminder carrying
                            // 20,000. A start in 45,000 ms matches no branch and waits for a later
                            // pass.
                            timeUntil <= -120_000L -> {
                                // Deletion only runs for ids not yet in triggeredTimerIds.
                                if (triggeredTimerIds.add(timer.id)) {
                                    database.timerDao.deleteById(timer.id)
                                }
                            }

                            timeUntil <= 0 -> {
                                if (triggeredTimerIds.add(timer.id)) {
                                    lastScheduledId = timer.id
                                    _events.send(EventBuffer.Started(timer))
                                }
                            }

                            timeUntil in 1..30_000L -> {
                                if (scheduledReminderIds.add(timer.id)) {
                                    lastScheduledId = timer.id
                                    _events.send(
                                        EventBuffer.Reminder(timer, timeUntil)
                                    )
                                }
                            }
                        }
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the loop instead of being swallowed by the
                // catch below.
                throw e
            } catch (e: Exception) {
                // Failures are ignored; the next pass tries again
                e.message
            }

            delay(5_000L)
        }
    }

    /** Deletes a timer (BACK on its reminder banner, TimerReset). */
    suspend fun cancelTimer(id: Long) {
        database.timerDao.deleteById(id)
        // trySend never suspends, so if the buffer is full, Dismissed is dropped.
        _events.trySend(EventBuffer.Dismissed)
    }

    init {
        // Started last, once every field is set; the poll runs for the life of the view model's scope.
        scope.launch { checkTimers() }
    }
}
