/*
 * Writes the order of the given channel list back through the channel DAO, with one update call
 * per channel.
 */
package unnamed

import com.selsavel.player.data.model.Channel

class ChannelPositionSaver(
    private val channels: List<Channel>,
    private val playlistRepository: PlaylistRepository,
) {
    // Positions are 1-based
    suspend fun saveAllPositions() {
        channels.forEachIndexed { index, channel ->
            playlistRepository.channelDao.updateChannelPosition(channel.id, index + 1)
        }
    }

    /**
     * Uses the same 1-based numbering as saveAllPositions, but stores it as the fav sort order.
     */
    suspend fun saveAllSorted() {
        channels.forEachIndexed { index, channel ->
            playlistRepository.channelDao.updateFavSortOrder(channel.id, index + 1)
        }
    }
}
