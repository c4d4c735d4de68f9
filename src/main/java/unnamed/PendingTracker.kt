package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Tracks stream ids that still wait for a refresh, split into an active
 * and an inactive set.
 */
class PendingTracker(
    private val apiClient: PlayerApiClient2,
    private val cacheRepository: PlayerApiClient
) {
    @Volatile
    var streamUrlEpoch = 0

    @Volatile
    @JvmField
    var hasActive = false

    @Volatile
    @JvmField
    var hasInactive = false

    private val activeIds = mutableSetOf<Long>()
    private val inactiveIds = mutableSetOf<Long>()
    private val mutex = Mutex()


    suspend fun markActive(streamId: Long) {
        mutex.withLock {
            // Ids of zero or below are ignored, so the sets and flags stay unchanged.
            if (streamId <= 0) return@withLock
            // Moving the id out of the other set keeps each id in at most one set.
            inactiveIds -= streamId
            activeIds += streamId
            // The flags are refreshed inside the lock so callers can read the volatile fields
            // without taking the mutex.
            hasActive = activeIds.isNotEmpty()
            hasInactive = inactiveIds.isNotEmpty()
        }
    }

    suspend fun markInactive(streamId: Long) {
        mutex.withLock {
            if (streamId <= 0) return@withLock
            activeIds -= streamId
            inactiveIds += streamId
            hasActive = activeIds.isNotEmpty()
            hasInactive = inactiveIds.isNotEmpty()
        }
    }

    /** Clear all pending state. */
    suspend fun reset() {
        mutex.withLock {
            activeIds.clear()
            inactiveIds.clear()
            hasActive = false
            hasInactive = false
        }
    }

    /**
     * Drain all pending requests.
     *
     * @return `true` if nothing was pending or every fetch succeeded,
     *         `false` if no token was available or a fetch failed.
     */
    suspend fun drain(): Boolean {
        // Snapshots are copied under the lock so the fetches run without holding the mutex. Ids
        // marked during a drain wait for the next drain.
        val (activeSnapshot, inactiveSnapshot) = mutex.withLock {
            if (activeIds.isEmpty() && inactiveIds.isEmpty()) return true
            activeIds.toSet() to inactiveIds.toSet()
        }

        val token = cacheRepository.getValidAccessToken() ?: return false
        var complete = true
        // Read once so every fetch in this drain uses the same epoch.
        val epoch = streamUrlEpoch

        for (id in activeSnapshot) {
            apiClient.fetchStreamUrl(token, id, epoch)
                .onSuccess {
                    mutex.withLock {
                        // markInactive() may have moved the id while the fetch ran.
                        if (id !in inactiveIds) activeIds -= id
                        hasActive = activeIds.isNotEmpty()
                    }
                }
                .onFailure {
                    it.message
                    // A failed id stays pending, so this drain returns false and the id is retried
                    // next time.
                    complete = false
                }
        }

        for (id in inactiveSnapshot) {
            apiClient.fetchProgramsPage(token, id, epoch)
                .onSuccess {
                    mutex.withLock {
                        if (id !in activeIds) inactiveIds -= id
                        hasInactive = inactiveIds.isNotEmpty()
                    }
                }
                .onFailure {
                    it.message
                    complete = false
                }
        }

        return complete
    }
}
