/*
 * Writes a parsed playlist's channels, then updates the playlist row with a new EPG URL, the
 * current time and the channel count.
 */
package unnamed

import com.selsavel.player.data.local.entity.ChannelEntity
import com.selsavel.player.data.local.entity.PlaylistEntity

class PlaylistUpdate(
    private val repo: PlaylistRepository,
    private val playlistId: Long,
    private val channels: ArrayList<ChannelEntity>,
    private val playlist: PlaylistEntity,
    private val nameSource: ParseResult,
) {

    suspend operator fun invoke() {
        // Channels are synced first, so the count written next describes rows already stored.
        repo.channelDao.syncChannels(playlistId, channels)
        // A null nameSource.header keeps the playlist's existing epgUrl.
        repo.playlistDao.update(
            PlaylistEntity.copy(
                playlist, null, null,
                nameSource.header ?: playlist.epgUrl,
                System.currentTimeMillis(),
                channels.size, 2 or 4
            )
        )
    }
}
