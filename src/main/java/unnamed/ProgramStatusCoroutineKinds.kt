package unnamed

// ProgramPresenter.programStatus from ProgramStatusCoroutine.kt, kept as the first commit wrote
// it: a transaction runner (change tracker sync, DEFERRED/IMMEDIATE mode, refresh after writes).
// Nothing calls it, and it names classes the sources don't hold (ProgramPresenter, AppDatabase2,
// ConnectionHandle, TransactionMode), so this file stays out of the build until those exist.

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
        // Skipped when already inside a transaction, so a nested write does not sync the tracker a
        // second time.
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
        // Only a write at the outermost level schedules the refresh, so nested writes do not each
        // start one. The result is returned without waiting for the refresh.
        tracker.core.refreshAsync(tracker.onRefreshStart, tracker.onRefreshDone)
    }
    return result
}
