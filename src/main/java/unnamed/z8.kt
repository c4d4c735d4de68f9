/*
 * Publishes the EPG program at offsetSec, in milliseconds, as the current program, and leaves it
 * unchanged when there is no epgId or no match.
 */
package unnamed

import com.selsavel.player.data.model.Channel

suspend fun updateCurrentProgram(channel: Channel, holder: ArchivePlaybackManager, offsetSec: Long) {
    val epgId = channel.epgId ?: return
    val program = holder.epgManager.store.loadProgramAt(offsetSec * 1000, epgId)
    if (program != null) {
        holder.currentProgram.value = program
    }
}
