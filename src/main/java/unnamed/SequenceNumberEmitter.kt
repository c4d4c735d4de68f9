/*
 * Advances a shared counter, records the new number and emits the payload; when notify is set, it
 * also sends an event carrying the payload's hash (0 for null) and the recorded number.
 */
package unnamed

class SequenceNumberEmitter(
    val counter: Counter,
    val engine: SyncEngine,
    val payload: Any?,
    val notify: Boolean
) : suspend (Emitter) -> Unit {

    override suspend fun invoke(emitter: Emitter) {
        val handle = engine.counterHolder()
        val next = handle.runner.counter.incrementAndGet()
        counter.value = next
        emitter.emit(payload)
        if (notify) {
            val out = payload
            val seqVal = counter.value
            val evId = (out?.hashCode() ?: 0)
            engine.notifier.send(Event(evId, seqVal, out))
        }
    }
}
