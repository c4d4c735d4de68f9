package unnamed

/** The code's names for the app setting keys of ApiClient (read by SuspendStateMachine). */
object AppSettings {
    /**
     * Each field only renames an ApiClient key, and the two names need not agree.
     */
    @JvmField val activePlaylistId = ApiClient.ACTIVE_PLAYLIST_ID
    @JvmField val parentalDefaultMode = ApiClient.PARENTAL_RELOCK_MODE
    @JvmField val parentalRequireConfirmation = ApiClient.PARENTAL_ENABLED
    @JvmField val maxRecentChannels = ApiClient.RECENT_CHANNEL_COUNT
}
