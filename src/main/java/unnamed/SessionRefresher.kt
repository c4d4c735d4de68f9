package unnamed

/** Runs before a rejected state-changing call is retried (PlayerApiClient2 drops its cached CSRF token). */
class SessionRefresher(private val requestHook: suspend () -> Unit) {
    /**
     * Any exception from the hook reaches the caller of refresh.
     */
    suspend fun refresh() = requestHook()
}
