package unnamed

import com.selsavel.player.data.model.AuthSession
import com.selsavel.player.data.model.Channel

// kind 0: picks a channel from the received list; kind 1: reloads data after a session change
class ChannelSelectContinuation(
    val owner: MainViewModel,
    completion: ns?,
    val kind: Int,
) : ur1(2, completion), ge0 {
    var label: Int = 0
    var input: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun h(p1: Any?, p2: Any?): Any? = when (kind) {
        // Both branches build a fresh instance bound to the given completion and run it once with
        // the unit value, so this object itself is only a factory.
        0 -> (l(p2 as ns?, p1 as List<Channel>?) as ChannelSelectContinuation).o(zz1.a)
        else -> (l(p2 as ns?, p1 as AuthSession?) as ChannelSelectContinuation).o(zz1.a)
    }

    /**
     * The copy keeps the same kind and owner and stores the received value in input, so o() reads
     * it back from there.
     */
    override fun l(completion: ns?, value: Any?): ns = when (kind) {
        0 -> {
            val w = ChannelSelectContinuation(owner, completion, 0)
            w.input = value
            w
        }
        else -> {
            val w = ChannelSelectContinuation(owner, completion, 1)
            w.input = value
            w
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun o(result: Any?): Any? {
        when (kind) {
            0 -> {
                val r = input as List<Channel>
                var outcome = result
                when (label) {
                    0 -> {
                        q11.W(outcome)
                        // Nothing is selected when the list is empty, a channel is already
                        // current, or the login screen is shown.
                        if (r.isEmpty() || owner.playerController.playerState.currentChannel.f() != null || owner.screen.f() === Screen.Login) {
                            return zz1.a
                        }
                        val lastNumber = owner.preferences.lastChannelNumber
                        // List and label are saved before the suspending call so that resumption
                        // at label 1 still sees the list.
                        input = r
                        label = 1
                        outcome = hf.z(lastNumber, this)
                        if (outcome === et.COROUTINE_SUSPENDED) {
                            return et.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> q11.W(outcome)
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val activeId = (outcome as Number).toInt()
                // A stored number of zero or less, or one missing from the list, falls back to the
                // first channel; the list is known to be non-empty here.
                val actual = if (activeId > 0) r.find { it.number == activeId } ?: r.first() else r.first()
                owner.selectChannel(actual)
                return zz1.a
            }
            else -> {
                val boot = input as AuthSession?
                when (label) {
                    0 -> {
                        q11.W(result)
                        // Input is cleared before each suspension, so the session value is not
                        // kept across the account and content refreshes.
                        input = null
                        label = 1
                        if (owner.refreshAccount(this) === et.COROUTINE_SUSPENDED) {
                            return et.COROUTINE_SUSPENDED
                        }
                    }
                    1 -> q11.W(result)
                    // Label 2 means refreshContent already finished, so resumption only checks the
                    // result and ends.
                    2 -> {
                        q11.W(result)
                        return zz1.a
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Account refresh always precedes content refresh; both the direct path and
                // resumption at label 1 reach this point.
                input = null
                label = 2
                if (owner.refreshContent(this) === et.COROUTINE_SUSPENDED) {
                    return et.COROUTINE_SUSPENDED
                }
                return zz1.a
            }
        }
    }
}
