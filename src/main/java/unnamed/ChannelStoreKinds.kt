package unnamed

// ChannelStore.loadChannels, kept as the first commit wrote it. Nothing calls it, and its
// coroutine PlaylistFetchCoroutine exists nowhere in the sources, so this file stays out of the
// build until it does.

class ChannelStoreKinds {
    fun loadChannels(playlistId: String, page: Int) {
        // Any earlier fetch is cancelled before a new one starts, so fetchJob refers only to the
        // latest request.
        fetchJob?.cancel()
        // Cleared before the fetch starts, so observers see an empty list rather than the previous
        // playlist's channels while loading.
        _channels.value = emptyList()
        fetchJob = scope.launch(block = PlaylistFetchCoroutine(this, playlistId, page, 0))
    }
}
