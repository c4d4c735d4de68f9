/*
 * Starts playback on an AppComponent and refreshes the channel cache after a delay. startPlayback
 * prepares, initialises and binds the player before it plays a URL or the channel stream, and
 * scheduleChannelRefresh polls for channels.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

suspend fun startPlayback(worker: AppComponent, attempt: Int, timeoutMs: Long, url: String?) {
    worker.prepare()
    worker.player.initPlayer(attempt)
    worker.bindPlayer()
    // With no selected channel it returns here, after the player has already been initialised and
    // bound.
    val channel = worker.channelState.selection.currentChannel.value ?: return

    // An explicit URL plays with the timeout and keeps the position; otherwise the selected
    // channel's stream is loaded.
    if (url != null) {
        worker.player.keepPosition = true
        worker.player.playUrl(timeoutMs, url)
    } else {
        MediaPlayerController.loadFromCallback(worker.player, channel.streamUrl, channel.name)
    }

    worker.onPlaybackStarted()
}

suspend fun scheduleChannelRefresh(worker: AppComponent) {
    delay(3000)
    var allChannels: Set<Channel> = emptySet()
    // Makes up to three fetches 2 s apart after a 3 s wait, and reads the source id again on each
    // attempt.
    for (attempt in 0 until 3) {
        allChannels = worker.channelRepository.getChannelList(worker.settings.sourceIdFlow.first())
        if (allChannels.isNotEmpty()) break
        delay(2000)
    }
    if (allChannels.isNotEmpty()) {
        val oldCount = worker.knownChannelCount
        worker.knownChannelCount = allChannels.size
        // A previous count of 40 and 50 channels now gives true, but a count of 0 gives false.
        val hasNewChannels = oldCount > 0 && allChannels.size > oldCount
        worker.epgManager.scope.launch(
            block = CacheRefreshCoroutine(worker.epgManager, hasNewChannels, allChannels, null)
        )
    }
}
