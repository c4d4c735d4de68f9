/*
 * Binds a channel's browsed programme into the overlay together with the programme after it.
 * EpgLoadSuspend runs bindProgram as a suspend lambda over a CoroutineScope. bindProgram looks up
 * the next programme by the browsed one's stop time and the channel's EPG id. It then passes both
 * programmes and the live clock time to bindChannel.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Binds the browsed programme into the OSD once the programme after it is looked up (the OSD's
 * refresh in browse mode).
 */
class EpgLoadSuspend(
    private val channel: Channel,
    private val binder: ChannelOverlayBinder,
    private val view: View,
    private val program: EpgProgram,
    private val flag: Boolean,
    private val secondFlag: Boolean,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used. The call runs in whatever coroutine invokes the lambda.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        binder.bindProgram(channel, program, view, flag, secondFlag)
    }
}

internal suspend fun ChannelOverlayBinder.bindProgram(
    channel: Channel,
    program: EpgProgram,
    view: View,
    flag: Boolean,
    secondFlag: Boolean
) {
    val channelId = channel.epgId
    // A channel without an EPG id skips the lookup, so bindChannel receives null as the next
    // programme.
    val epgProg = if (channelId != null) {
        state.epgRepository.getNextProgram(
            program.stopTime,
            channelId
        )
    } else null
    val clockTime = state.liveTimeMs()
    bindChannel(channel, program, epgProg, flag, clockTime)
}
