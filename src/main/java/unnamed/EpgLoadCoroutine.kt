/*
 * Each day list reaching the collector is turned into programme rows and submitted to the EPG
 * adapter. The rows use the guide's playback time, the channel, upcoming timers and archive
 * bookmarks.
 */
package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import kotlin.coroutines.Continuation

/** Collector of the guide's day list: rebuilds the programme rows of the EPG panel from each list. */
class EpgLoadCoroutine(
    private val activity: MainActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        activity.loadEpgForChannels(value as List<EpgProgram>)
    }
}

suspend fun MainActivity.loadEpgForChannels(channelList: List<EpgProgram>) {
    val startTime = System.currentTimeMillis()
    val hasData = epgController
    // The flag is cleared as it is taken, so only the first non-empty list after dayLoaded is set
    // leads to focusing.
    val scrollPending = channelList.isNotEmpty() && hasData != null && hasData.dayLoaded
    if (scrollPending && hasData != null) {
        hasData.dayLoaded = false
    }
    // Without a guide controller, rows are placed against the repository's current time.
    val offset = if (hasData != null) hasData.playbackTime() else getViewModel().epgRepository.currentTime()
    val currentChannel = getViewModel().channelRepository.selectedChannel.value
    // The controller's target channel is used only when the guide was opened from the channel
    // list.
    val pendingChannel = if (hasData != null && hasData.fromChannelList) hasData.targetChannel else currentChannel
    // If either channel is null, the two count as different.
    val isSameChannel = pendingChannel != null && currentChannel != null && pendingChannel.id == currentChannel.id
    val channels = getViewModel().timerRepository.upcomingTimers()
    val epgId = (pendingChannel ?: currentChannel)?.epgId
    val programIds = if (epgId == null) {
        emptySet()
    } else {
        // The rows receive the programme start times from this channel's archive bookmarks.
        getViewModel().database.archiveBookmarkDao().getByChannel(epgId, startTime).mapTo(HashSet()) { it.programStartTime }
    }
    val items = MainActivity.buildProgramItems(this, channelList, startTime, offset, isSameChannel, channels, programIds)
    // The controller keeps the list it is now showing.
    hasData?.programs = channelList
    epgAdapter.differ.submit(items) {
        // Once the rows are in, the first load after opening focuses the pending programme, or the one on air.
        if (scrollPending && hasData != null) {
            hasData.focusPending()
        }
    }
}
