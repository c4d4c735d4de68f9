/*
 * Runs one suspend action on the receiver, chosen by kind. Kind 1 checks a SessionManager's
 * session, kind 2 drains a PendingTracker, and any other kind first waits 300 ms. The action
 * ignores the scope passed to invoke, and the completion argument is never stored.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class CoroutineSuspendedLoop(private val receiver: Any, completion: Continuation<*>?, private val kind: Int) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    invokeSuspend()
  }

  suspend fun invokeSuspend(): Any? = when (kind) {
    1 -> {
        // The receiver must be the type its kind expects, or this cast throws ClassCastException.
        val manager = receiver as SessionManager
        manager.checkSession()
        Unit
    }
    2 -> {
        val tracker = receiver as PendingTracker
        tracker.drain()
        Unit
    }
    // Kind 3 (and any other): recalculates the fund panel amount after a short pause.
    else -> {
        delay(300)
        Repository.calculateAmount(receiver as Repository)
        Unit
    }
  }
}
