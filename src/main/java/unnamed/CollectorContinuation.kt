package unnamed

import androidx.room.RoomDatabase
import androidx.room.Transactor
import androidx.room.coroutines.RawConnectionAccessor
import androidx.sqlite.SQLiteConnection

// Runs the block on the connection, inside an immediate transaction when requested,
// syncing the invalidation tracker before and refreshing it afterwards.
internal suspend fun RoomDatabase.runInConnection(
    transactor: Transactor,
    inTransaction: Boolean,
    block: (SQLiteConnection) -> Unit,
) {
    // Without a transaction, the block runs directly on the raw connection, and the tracker is
    // neither synced nor refreshed.
    if (!inTransaction) {
        block((transactor as RawConnectionAccessor).rawConnection)
        return
    }
    // Only the outermost call syncs and refreshes. Nested calls leave both to the enclosing
    // transaction.
    if (!transactor.inTransaction()) {
        invalidationTracker.sync()
    }
    val result = transactor.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
        block((this as RawConnectionAccessor).rawConnection)
    }
    if (!transactor.inTransaction()) {
        invalidationTracker.refreshAsync()
    }
    return result
}
