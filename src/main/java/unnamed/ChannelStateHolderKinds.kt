package unnamed

// ChannelStateHolder.refresh, kept as the first commit wrote it. Nothing calls it, and ApiClient
// has no playback, channelIndex or isEnabled, so this file stays out of the build until it does.

import kotlinx.coroutines.flow.first

class ChannelStateHolderKinds {
    // Loads the first stored value of each setting into its state flow
    suspend fun refresh() {
        // first() suspends until each flow emits, so refresh waits on every setting in turn, in
        // this order.
        val playback = client.playback
        channelIndexFlow.value = client.channelIndex.first()
        enabledFlow.value = client.isEnabled.first()
        playModeFlow.value = playback.playMode.first()
        offsetFlow.value = playback.offset.first()
    }
}
