package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram

class ChannelEpgLoader(private val activity: MainActivity) {

    /**
     * Does nothing until programs are loaded. Rebuilds the program list from the current view
     * model state.
     */
    suspend fun load() {
        val programs: List<EpgProgram> = activity.getViewModel().epgRepository.programs.value
        if (programs.isEmpty()) return
        val epgCtrl = activity.epgController
        val now = System.currentTimeMillis()
        // The controller's playback time takes priority, so when a timeshift is active, past and
        // future are judged against it.
        val timeshiftOffset = epgCtrl?.playbackTime() ?: activity.getViewModel().epgRepository.currentTime()
        val focusedChannel: Channel? = activity.getViewModel().channelRepository.selectedChannel.value
        // While the guide shows a channel picked in the channel list, that channel is used instead
        // of the playing one. Both are treated as playing only when their ids match.
        val currentChannel = if (epgCtrl != null && epgCtrl.fromChannelList) epgCtrl.targetChannel else focusedChannel
        val isPlaying = currentChannel != null && focusedChannel != null && currentChannel.id == focusedChannel.id
        val history = activity.getViewModel().timerRepository.upcomingTimers()

        val epgData = (currentChannel ?: focusedChannel)?.epgId?.let { epgId ->
            activity.getViewModel().database.archiveBookmarkDao().getByChannel(epgId, now).mapTo(HashSet()) { it.programStartTime }
        } ?: emptySet()

        val items = MainActivity.buildProgramItems(activity, programs, now, timeshiftOffset, isPlaying, history, epgData)
        activity.epgAdapter.differ.submit(items, null)

        val focusIdx = activity.epgAdapter.focusedPosition
        // An out-of-range index gives null through getOrNull instead of throwing.
        epgCtrl?.showProgram(programs.getOrNull(focusIdx))
    }
}
