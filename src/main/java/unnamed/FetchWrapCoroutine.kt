package unnamed

/**
 * Wrapper that calls fetchChannelsPageWrap() and returns its Result.
 */
internal suspend fun EpgRepository.fetchWrap(
    playlistId: String, cacheTtlMs: Long,
    forceRefresh: Boolean
): Result<Unit> = fetchChannelsPageWrap(playlistId, cacheTtlMs, forceRefresh, false)
