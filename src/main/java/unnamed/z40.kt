/*
 * Thin suspend wrappers pass EPG refresh and sync calls to EpgDao and EpgSyncer. replaceTimer
 * first deletes the entries that the DAO returns for the timer's schedule, then inserts the new
 * timer.
 */
package unnamed

import com.selsavel.player.data.local.dao.EpgDao
import com.selsavel.player.data.local.entity.TimerEntity
import com.selsavel.player.data.model.EpgProgram
import com.selsavel.player.data.model.ProgramTimer
import kotlinx.coroutines.CoroutineScope

suspend fun refreshEpgProgram(ctx: SyncContext, channelId: String, items: ArrayList<EpgProgram>) {
    EpgDao.refreshEpgImpl(ctx, channelId, items)
}

suspend fun syncEpg(syncer: EpgSyncer, mode: LoadMode, block: suspend CoroutineScope.(SyncContext) -> Unit): Any? {
    return syncer.sync(mode, block)
}

suspend fun replaceTimer(repo: TimerRepository, timer: ProgramTimer): Any? {
    // Every item that updateSchedule returns for this start, stop and channel is deleted by its id
    // before the insert, so the new row is written after those deletions.
    val conflicting = repo.dao.updateSchedule(timer.startTime, timer.stopTime, timer.channelId)
    conflicting.forEach { repo.dao.deleteByChannel(it.id) }  // remove conflicts
    // The DAO's insert result is returned unchanged, and the entity takes the timer's fields in
    // constructor order.
    return repo.dao.insert(
        TimerEntity(
            timer.id, timer.channelId, timer.channelName, timer.channelNumber, timer.streamUrl,
            timer.programTitle, timer.startTime, timer.stopTime, timer.createdAt
        )
    )
}
