package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Channel up/down on the video and OSD screens. Each zap moves the target through the current channel list
 * (wrapping at both ends), publishes it in target and shows it on the channel overlay (given by overlay, the
 * activity's getter of its ChannelOverlayBinder); the channel is tuned once the presses stop for TUNE_DELAY_MS
 * (pendingJob), and the target hint is cleared HINT_MS later (hintJob).
 */
class ZapController(
    private val viewModel: MainViewModel,
    private val scope: CoroutineScope,
    private val overlay: Function0<*>,
) {
    @JvmField var pendingJob: Job? = null
    @JvmField var hintJob: Job? = null
    /** The channel the presses have reached; null when no zap is under way. */
    @JvmField val target = MutableStateFlow<Channel?>(null)

    /** The "TV" zap direction setting (channel_zap_tv): up goes to the next channel instead of the previous row. */
    @JvmField var tvMode = false

    init {
        scope.launch {
            // This collects for the scope's lifetime, and a missing key means false.
            viewModel.context.dataStore.data.collect { tvMode = it[DisplaySettingKeys.FLAG] ?: false }
        }
    }

    /** One press moves by this much: +1 in list order, -1 when the "TV" zap direction is set. */
    fun step(): Int = if (tvMode) -1 else 1

    fun zap(delta: Int) {
        @Suppress("UNCHECKED_CAST")
        val channels = viewModel.channelRepository.channels.value
        if (channels.isEmpty()) return
        // A fresh zap starts from the selected channel, while repeated presses continue from the
        // last target.
        val from = target.value ?: viewModel.channelRepository.selectedChannel.value
        val index = channels.indexOfFirst { it.id == from?.id }
        // A starting channel that is not in the list jumps to the first channel. floorMod wraps
        // both ways: index 0 with delta -1 in 5 channels gives 4.
        val next = if (index < 0) channels[0] else channels[Math.floorMod(index + delta, channels.size)]
        target.value = next
        // The OSD comes up (or stays up) while zapping, with the channel reached.
        viewModel.overlayTimer.show()
        (overlay.invoke() as? ChannelOverlayBinder)?.showChannel(next)
        // Both jobs are cancelled, so only the last press tunes, and the hint clears HINT_MS after
        // that tune.
        hintJob?.cancel()
        pendingJob?.cancel()
        pendingJob = scope.launch {
            delay(TUNE_DELAY_MS)
            viewModel.tuneChannel(next)
            hintJob = scope.launch {
                delay(HINT_MS)
                target.value = null
            }
        }
    }

    companion object {
        const val TUNE_DELAY_MS = 400L
        const val HINT_MS = 1500L
    }
}
