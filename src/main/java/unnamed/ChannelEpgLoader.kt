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
        val programs: List<EpgProgram> = activity.getViewModel().epgState.programs.value
        if (programs.isEmpty()) return
        val epgCtrl = activity.epgController
        val now = System.currentTimeMillis()
        // The controller's playback time takes priority, so when a timeshift is active, past and
        // future are judged against it.
        val timeshiftOffset = epgCtrl?.playbackTime() ?: activity.getViewModel().epgRepository.currentTime()
        val focusedChannel: Channel? = activity.getViewModel().playerState.currentChannel.value
        // While an archive is playing, the archived channel is used instead of the focused one.
        // Both are treated as playing only when their ids match.
        val currentChannel = if (epgCtrl != null && epgCtrl.isArchive) epgCtrl.channel else focusedChannel
        val isPlaying = currentChannel != null && focusedChannel != null && currentChannel.id == focusedChannel.id
        val history = activity.getViewModel().historyState.history.value

        val epgData = (currentChannel ?: focusedChannel)?.epgId?.let { epgId ->
            activity.getViewModel().epgRepository.getProgramIds(epgId)
        } ?: emptySet()

        val items = MainActivity.buildProgramItems(activity, programs, now, timeshiftOffset, isPlaying, history, epgData)
        activity.epgAdapter.submitList(items)

        val focusIdx = activity.getViewModel().selectedProgramIndex.value
        // An out-of-range index gives null through getOrNull instead of throwing.
        epgCtrl?.setProgram(programs.getOrNull(focusIdx.toInt()))
    }
}
