/*
 * Extension functions on SyncOwner: channelSync hands one value and the collector to block, while
 * channelSyncFlow collects upstream inside a coroutine scope through an EpgSyncStep.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref.ObjectRef

internal suspend fun SyncOwner.channelSync(
    collector: FlowCollector<Any?>,
    value: Any?
) {
    block(collector, value)
}

internal suspend fun SyncOwner.channelSyncFlow(collector: FlowCollector<Any?>) {
    coroutineScope {
        // One shared slot for the whole collection, given to every EpgSyncStep call.
        val ref = ObjectRef<Any?>()
        // Upstream values are handed to EpgSyncStep inside this scope
        upstream.collect(
            EpgSyncStep(ref, this, this@channelSyncFlow, collector)
        )
    }
}
