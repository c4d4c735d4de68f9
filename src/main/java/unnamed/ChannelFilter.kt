/*
 * Passes each channel list on, reduced to channels whose backendChannelId is among the
 * repository's selected ids.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.flow.FlowCollector

class ChannelFilter(
    private val next: FlowCollector<List<Channel>>,
    private val source: ChannelRepository,
) : FlowCollector<List<Channel>> {

    override suspend fun emit(channels: List<Channel>) {
        // Copies the ids while holding their lock, so the lookup works on a fixed snapshot.
        val selectedIds: Set<Long> = synchronized(source.selectedChannelIds) {
            source.selectedChannelIds.toSet()
        }
        // Ids without a match are dropped, and output follows the snapshot's order.
        val filtered = selectedIds.mapNotNull { id ->
            channels.find { it.backendChannelId == id }
        }
        next.emit(filtered)
    }
}
