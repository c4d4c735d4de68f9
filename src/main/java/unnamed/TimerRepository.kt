package unnamed

import com.selsavel.player.data.local.AppDatabase
import com.selsavel.player.data.local.dao.TimerDao
import com.selsavel.player.data.model.ProgramTimer

/** The programme timers table. */
class TimerRepository(val database: AppDatabase) {
    /**
     * The dao is fetched once, when the repository is built, and reused for every call.
     */
    val timerDao: TimerDao = database.timerDao()

    /** Timers that have not ended yet, earliest start first. */
    suspend fun upcomingTimers(): List<ProgramTimer> =
        timerDao.getNextAfter(System.currentTimeMillis()).map { it.toProgramTimer() }
}
