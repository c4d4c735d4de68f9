package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendingPipeline(
    source: String,
) {
    /**
     * All callers of execute share this one mutex; it is not reentrant, so calling execute from
     * inside a block suspends forever.
     */
    val mutex = Mutex()
    val counterHolder = ProxyHolder(7)
    val runner = flow<Unit> {
    }

    /**
     * Throws ClassCastException if the holder's target is not an AtomicInteger; it never actually
     * returns null.
     */
    fun getCount(): Int? = (counterHolder.target as AtomicInteger).get()

    suspend fun <T> execute(block: suspend () -> T): T = mutex.withLock { block() }

    // Runs the block whether or not the lock was free; it learns which, and only a lock taken here is released.
    suspend fun <T> executeConditional(
        block: suspend (Boolean) -> T,
    ): T {
        val wasLocked = mutex.tryLock()
        try {
            return block(wasLocked)
        } finally {
            if (wasLocked) mutex.unlock()
        }
    }
}
