package unnamed

import com.selsavel.player.MainActivity
import com.selsavel.player.data.model.EpgProgram

class ChannelEpgLoader(private val activity: MainActivity) {

    /**
     * Does nothing until programs are loaded. Rebuilds the program list from the current view
     * model state.
     */
    suspend fun load() {
        val programs: List<EpgProgram> = activity.getViewModel().epgRepository.programs.value
        if (programs.isEmpty()) return
        // The rows are built as for a new day's list (loadEpgForChannels), against the channel now playing.
        activity.loadEpgForChannels(programs)

        val focusIdx = activity.epgAdapter.focusedPosition
        // An out-of-range index gives null through getOrNull instead of throwing.
        activity.epgController?.showProgram(programs.getOrNull(focusIdx))
    }
}
