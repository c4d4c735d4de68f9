/*
 * Keeps a channel screen's state in mutable flows, each paired with a read-only view from
 * asStateFlow or asSharedFlow, so code holding this object writes the mutable field while
 * observers collect the view. currentChannel is a plain field and not a flow, so changing it
 * notifies no one.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first

class ChannelStateHolder(
    val repository: PlayerApiClient,
    val config: ConfigHolder,
    val client: ApiClient,
    val settings: PlayerApiClient2
) {
    /**
     * Volatile, so a write on one thread is seen by reads on other threads without locking; null
     * until a channel is assigned.
     */
    @JvmField @Volatile var currentChannel: Channel? = null

    val enabledFlow = MutableStateFlow(true)

    init {
        enabledFlow.asStateFlow()
    }

    @JvmField val loadingFlag = ValueFlow(false)
    val isLoading = loadingFlag.asStateFlow()

    /**
     * With one extra buffer slot, an emit to a slow subscriber can be buffered once before
     * emitters suspend; with no subscribers, emitted events are dropped, because there is no
     * replay.
     */
    val eventFlow = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)
    val events = eventFlow.asSharedFlow()

    val channelsFlow = MutableStateFlow<List<Channel>>(emptyList())
    val channels = channelsFlow.asStateFlow()

    val channelIndexFlow = MutableStateFlow(0)
    val channelIndex = channelIndexFlow.asStateFlow()

    val playModeFlow = MutableStateFlow(3)
    val playMode = playModeFlow.asStateFlow()

    val offsetFlow = MutableStateFlow(0)
    val offset = offsetFlow.asStateFlow()

    val selectionFlow = MutableStateFlow(0)
    val selection = selectionFlow.asStateFlow()
}
