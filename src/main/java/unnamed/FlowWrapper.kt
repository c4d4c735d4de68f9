package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each Preferences snapshot of [upstream] through SuspendStateMachine mode [mode].
 */
class FlowWrapper(val upstream: Flow<Preferences>, val mode: Int) : Flow<Any?> {
    /**
     * Every collect subscribes to upstream anew with its own SuspendStateMachine, so collectors
     * share no state.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(SuspendStateMachine(collector, mode))
    }
}
