package unnamed

/**
 * A settings store's read state; [version] orders the states a store goes through.
 */
sealed class OperationResult(@JvmField val version: Int)

/**
 * Data read from the store, with its hash at read time.
 */
class Event(@JvmField val hashCode: Int, version: Int, @JvmField val value: Any?) : OperationResult(version)

/**
 * A read that failed with [exception].
 */
class StoreReadFailure(@JvmField val exception: Throwable, version: Int) : OperationResult(version)

/**
 * The state of a store that has been closed; nothing is read after it.
 */
class FinalResult(@JvmField val finalException: Throwable) : OperationResult(Int.MAX_VALUE)

/**
 * The state before the first read.
 */
object UninitializedResult : OperationResult(-1)
