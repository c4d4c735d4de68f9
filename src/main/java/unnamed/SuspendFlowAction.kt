package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * Sends each collected value to the channel, tagged with its index, and then yields.
 */
class SuspendFlowAction(
    @JvmField val source: SendChannel<IndexedValue<Any?>>,
    @JvmField val type: Int
) : FlowCollector<Any?> {

    /**
     * Each value is paired with this collector's type as its index, so one channel can merge
     * several sources and still tell them apart.
     */
    override suspend fun emit(value: Any?) {
        source.send(IndexedValue(type, value))
        yield()
    }
}
