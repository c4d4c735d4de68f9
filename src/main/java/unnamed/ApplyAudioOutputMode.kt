package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

// Kind 0 applies the audio output mode for a channel; kind 1 forwards to PlaylistImporter.importPlaylist.
class ApplyAudioOutputMode : suspend (CoroutineScope) -> Any? {
    val kind: Int
    val source: Any?
    val target: Any
    val position: Int
    val id: Long
    val payload: Any

    constructor(importer: PlaylistImporter, name: String, position: Int, id: Long, items: List<*>) {
        kind = 1
        source = importer
        target = name
        this.position = position
        this.id = id
        payload = items
    }

    constructor(owner: MainViewModel, channelId: Long, channel: Channel) {
        kind = 0
        source = null
        target = owner
        position = 0
        id = channelId
        payload = channel
    }

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> run()
        else -> (source as PlaylistImporter).importPlaylist(target as String, position, id, payload as List<*>, false)
    }

    private suspend fun run(): Any {
        val owner = target as MainViewModel
        val channel = payload as Channel
        // A failed read of the per-channel mode falls back to the global mode instead of aborting.
        val pref = try {
            owner.audioModePrefDao.getModeSuspend(id)
        } catch (e: Exception) {
            null
        }

        var mode = (owner.settingsRepository.preferences.audioOutputMode as Flow<*>).first() as String

        // The channel may have changed while the stored modes were being read.
        val current = owner.playerRepository.session.currentChannel.value as Channel?
        if (current?.streamUrl != channel.streamUrl) {
            return Unit
        }

        // A per-channel mode overrides the global one.
        val channelMode = pref?.mode
        if (channelMode != null) {
            mode = channelMode
        }

        if (mode != owner.audioMode) {
            // Switching into or out of stereo needs a full restart; otherwise only the track parameters change.
            val layoutChanged = (mode == "stereo") != (owner.audioMode == "stereo")
            // Stored before switching so a repeated call with the same mode does nothing.
            owner.audioMode = mode
            owner.switchAudioMode(mode)
            val player = owner.player
            if (layoutChanged) {
                player.restart(player.currentSource)
                owner.refreshAudio()
            } else {
                val selector = player.trackSelector
                if (selector != null) {
                    val parameters = selector.currentParameters()
                    val builder = TrackParametersBuilder(parameters)
                    builder.audioRelaxed = true
                    builder.audioAdaptive = true
                    builder.audioPreference = player.audioPreference
                    if (player.audioMode == "stereo") {
                        // Caps audio at two channels only in stereo; other modes keep the
                        // selector's existing limit.
                        builder.maxAudioChannels = 2
                    }
                    selector.applyParameters(androidx.media3.exoplayer.trackselection.DefaultTrackSelector.Parameters(builder))
                }
            }
        }

        // Checked again because the restart or parameter change may have suspended while the
        // channel changed.
        val latest = owner.playerRepository.session.currentChannel.value as Channel?
        if (latest?.streamUrl == channel.streamUrl) {
            PlaybackEngine.start(owner.player, channel.streamUrl, channel.name)
        }
        return Unit
    }
}
