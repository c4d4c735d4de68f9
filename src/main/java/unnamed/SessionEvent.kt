package unnamed

/** What SessionManager.syncAccount reports: the session ended, the balance moved, the server changed. */
sealed class SessionEvent {
    /**
     * As a data object it has one shared instance, so any SessionExpired equals any other.
     */
    data object SessionExpired : SessionEvent()
    data class BalanceRestored(val balance: String) : SessionEvent()
    data class BalanceLow(val balance: String) : SessionEvent()
    data class ServerSwitched(val serverName: String) : SessionEvent()
}
