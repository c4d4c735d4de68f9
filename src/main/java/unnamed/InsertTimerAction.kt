/*
 * Adds a program timer after three checks made in order. It returns a result object naming the
 * check that stopped it, or TimerSetResult once the row is inserted.
 */
package unnamed

import com.selsavel.player.data.local.dao.TimerDao
import com.selsavel.player.data.local.entity.TimerEntity
import com.selsavel.player.data.model.ProgramTimer

class InsertTimerAction(
    val timerRepository: TimerRepository,
    val timer: ProgramTimer,
    val id: Long
) : suspend () -> Any {
    override suspend fun invoke(): Any {
        val existing = (timerRepository.timerDao as TimerDao).findByChannelAndProgram(timer.channelId, timer.startTime)
        // A timer already stored for the same channel and start time ends here with
        // ReplacedResult, and nothing is written.
        if (existing != null) {
            return ReplacedResult
        }
        val count = (timerRepository.timerDao as TimerDao).findById(id)
        // The value from findById is compared as a count: 10 or more returns MaxReachedResult.
        if (count >= 10) {
            return MaxReachedResult
        }
        val updated = (timerRepository.timerDao as TimerDao).updateSchedule(timer.startTime, timer.stopTime, timer.channelId)
        val conflicts = updated.map { it.toProgramTimer() }
        // Any rows returned by updateSchedule for this span stop the insert and are copied into
        // ConflictResult.
        if (conflicts.isNotEmpty()) {
            return ConflictResult(ArrayList(conflicts))
        }
        val entity = TimerEntity(
            timer.id,
            timer.channelId,
            timer.channelName,
            timer.channelNumber,
            timer.streamUrl,
            timer.programTitle,
            timer.startTime,
            timer.stopTime,
            timer.createdAt
        )
        (timerRepository.timerDao as TimerDao).insert(entity)
        return TimerSetResult
    }
}
