package unnamed

/**
 * Backend changes kept for later (PlaylistLoadTask runs them for the active sort slot before it
 * loads the guide).
 */
class SyncQueue {
    val queue = ArrayDeque<suspend (Int) -> Unit>()

    suspend fun run(slot: Int) {
        // The queue is checked again after each action, so actions queued during a run also run,
        // in insertion order.
        while (queue.isNotEmpty()) queue.removeFirst().invoke(slot)
    }
}
