package unnamed

import androidx.room.RoomDatabase

/**
 * Runs [block] on a writable connection of [database].
 */
fun <R> connectionBlock(database: RoomDatabase, block: suspend () -> R): suspend () -> R = {
    database.n(false) { block() }
}

/**
 * Forces a load through [loader]; a failure becomes a [LoadFailure] carrying the error
 * and the current attempt count.
 */
fun reloadBlock(loader: ContentLoader) = suspend {
    val outcome = try {
        loader.load(true)
    } catch (e: Throwable) {
        // A failed load is returned as a value, so the block itself never throws.
        LoadFailure(e, loader.attempts().count())
    }
    Pair(outcome, true)
}

/**
 * Runs [block] inside a transaction of [database]; the transaction is only marked
 * successful when [block] completes normally and is always ended afterwards.
 */
fun <R> transactionBlock(database: RoomDatabase, block: suspend () -> R): suspend () -> R = {
    database.beginTransaction()
    try {
        // If block throws, the transaction is ended without being marked successful, so its
        // changes are rolled back.
        val result = block()
        database.setTransactionSuccessful()
        result
    } finally {
        // Runs on both paths so every beginTransaction is paired with an end.
        database.endTransaction()
    }
}
