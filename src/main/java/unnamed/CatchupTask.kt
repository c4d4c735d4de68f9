package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies of catch-up playback, picked by kind.
 * Kind 1 runs once archive playback from startSec (epoch seconds) has started: the now/next programmes the OSD shows
 * are looked up at the archive position instead of at the clock.
 */
class CatchupTask(
    private val channel: Channel,
    private val viewModel: MainViewModel,
    private val startSec: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            1 -> {
                val store = viewModel.epgState
                // The store looks up "now + epgTimeshiftMs", so the offset is how far the archive start lies back.
                store.epgTimeshiftMs = startSec * 1000L - System.currentTimeMillis()
                store.selectChannel(channel.epgId)
                store.updateCurrentProgram()
            }
        }
        // Returns Unit for every kind; kinds other than 1 do nothing.
        return Unit
    }
}
