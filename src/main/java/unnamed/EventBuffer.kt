package unnamed

import com.selsavel.player.data.model.ProgramTimer

/** Events of TimerScheduler: a reminder shortly before a timer's start, then its start, or its cancelling. */
sealed class EventBuffer {
    /**
     * timeUntil is the time left until the timer's start when the reminder is raised.
     */
    data class Reminder(val timer: ProgramTimer, val timeUntil: Long) : EventBuffer()

    data class Started(val timer: ProgramTimer) : EventBuffer()

    /** The timer was cancelled while its reminder showed. */
    data object Dismissed : EventBuffer()
}
