/*
 * Wraps three SyncEngine suspend tasks: endless event collection, a state read that returns early
 * on a final state, and update watching that first waits for startup.
 */
package unnamed

import kotlinx.coroutines.flow.conflate

class ServiceRunCoroutine(
    private val service: SyncEngine,
) {
    // Stays subscribed to the event flow; never returns
    suspend fun runService(): Nothing {
        service.events.flow.collect { }
    }

    suspend fun readState(): EngineState {
        val cache = service.cache
        if (cache.currentState is FinalState) {
            return cache.currentState
        }
        try {
            service.initialize()
        } catch (e: Throwable) {
            return FailedState(e, -1)
        }
        return service.readAndCache(false)
    }

    suspend fun watchUpdates() {
        service.startup.task.await()
        service.notifier().updates.conflate().collect { service.onUpdate() }
    }
}
