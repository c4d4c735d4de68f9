package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Login with the pairing code typed on the login keypad: the backend's session for the code is fetched and stored,
 * the session state is reloaded, the screen from before the keypad shows again, and then onLoggedIn runs (account and content refresh). A refused code shows
 * errorMessage on the keypad (the view model's loginError).
 */
class AccountSyncCoroutine(
    private val sessionManager: SessionManager,
    private val code: String,
    private val onLoggedIn: ChannelSelectContinuation,
    private val errorMessage: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = sessionManager.api.fetchAuthSession(code)
        // A refused code leaves the session unchecked and the keypad shown.
        if (result.isFailure) {
            onLoggedIn.owner.loginError.value = errorMessage
            return
        }
        // Clears the error left by an earlier refused code.
        onLoggedIn.owner.loginError.value = null
        // The session state is reloaded before onLoggedIn, so its refresh runs against the new
        // login.
        sessionManager.checkSession()
        // The keypad closes to the screen it was opened over (onboarding on the first run).
        onLoggedIn.owner.goBack()
        onLoggedIn.invoke(null)
    }
}
