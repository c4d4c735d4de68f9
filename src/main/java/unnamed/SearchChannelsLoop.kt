package unnamed

// Stores a 1-based position for every name, following the order of [names].
class SortOrderUpdate(
    val names: ArrayList<String>,
    val repository: PlaylistRepository,
    val playlistId: Long,
) : suspend () -> Unit {

    override suspend fun invoke() {
        // Starts at 0 and increments before use, so the first name gets position 1; an empty list
        // writes nothing.
        var position = 0
        for (name in names) {
            position++
            repository.channelDao.updateSortOrder(playlistId, name, position)
        }
    }
}
