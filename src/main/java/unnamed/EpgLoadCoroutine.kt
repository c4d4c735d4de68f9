package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.Channel

suspend fun MainActivity.loadEpgForChannels(channelList: List<Channel>) {
    val startTime = System.currentTimeMillis()
    val hasData = epgController
    // A pending scroll is honoured only when there are channels to show; the flag is cleared at
    // once so it fires on a single load.
    val scrollPending = channelList.isNotEmpty() && hasData != null && hasData.pending
    if (scrollPending && hasData != null) {
        hasData.pending = false
    }
    val offset = if (hasData != null) hasData.offset() else getViewModel().epgRepository.offset()
    val currentChannel = getViewModel().player.channelState.flow.value as Channel?
    val pendingChannel = if (hasData != null && hasData.hasPending) hasData.pendingChannel else currentChannel
    // False whenever either channel is null, so an empty player state never counts as the same
    // channel.
    val isSameChannel = pendingChannel != null && currentChannel != null && pendingChannel.id == currentChannel.id
    val channels = getViewModel().channels.state.flow.value as List<Channel>
    // The pending channel wins; with no epgId at all the program set is empty rather than a
    // repository lookup.
    val epgId = (pendingChannel ?: currentChannel)?.epgId
    val programIds = if (epgId == null) {
        emptySet()
    } else {
        getViewModel().epgRepository.getEpgSet(epgId)
    }
    val items = buildProgramItems(channelList, startTime, offset, isSameChannel, channels, programIds)
    epgAdapter.setAdapter.submit(items, OptInNoticeItem(scrollPending, hasData, channelList, this))
}
