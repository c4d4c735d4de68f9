package unnamed

import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import android.view.View

internal suspend fun ProgramPresenter.programStatus(
    database: AppDatabase2,
    block: (Any?) -> Any?,
    inTransaction: Boolean,
    readOnly: Boolean
): Any? {
    // Outside a transaction the block runs directly on the connection, with no tracker sync or
    // refresh.
    if (!inTransaction) return block((this as ConnectionHandle).connection())
    // Reads take DEFERRED, writes IMMEDIATE.
    val mode = if (readOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE
    // Writes bring the change tracker up to date before the transaction
    if (!readOnly && !isInTransaction()) {
        database.changeTracker().sync()
    }
    val result = runInTransaction(mode) { scope ->
        block((scope as ConnectionHandle).connection())
    }
    // Read-only work never schedules a refresh.
    if (readOnly) return result
    // After a write outside an enclosing transaction, a refresh is scheduled
    if (!isInTransaction()) {
        val tracker = database.changeTracker()
        tracker.core.refreshAsync(tracker.onRefreshStart, tracker.onRefreshDone)
    }
    return result
}

internal suspend fun ChannelOverlayBinder.bindProgram(
    channel: Channel,
    program: EpgProgram,
    view: View,
    flag: Boolean,
    secondFlag: Boolean
) {
    val channelId = channel.epgId
    // Without an epgId no lookup is made and the overlay gets a null next program.
    val epgProg = if (channelId != null) {
        state.epgSource.dao.nextProgramAfter(
            program.stopTime,
            channelId
        )
    } else null
    // The clock is read after the lookup, so the overlay uses the time at bind.
    val clockTime = state.clock.now()
    bindOverlay(channel, program, epgProg, flag, clockTime)
}
