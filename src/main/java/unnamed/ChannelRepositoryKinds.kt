package unnamed

// setChannelId and setChannelGroup of ChannelRepository, kept as the first commit wrote them.
// Nothing calls them, and ChannelDao has no updateChannelId or updateChannelGroup(playlistId,
// value), so this file stays out of the build until those exist.

class ChannelRepositoryKinds {
    /**
     * Both setters write first and refresh the category list second, so the list reflects the
     * stored value.
     */
    suspend fun setChannelId(value: Long) {
        playlistRepository.channelDao.updateChannelId(playlistId, value)
        refreshCategoryList()
    }

    suspend fun setChannelGroup(value: String) {
        playlistRepository.channelDao.updateChannelGroup(playlistId, value)
        refreshCategoryList()
    }
}
