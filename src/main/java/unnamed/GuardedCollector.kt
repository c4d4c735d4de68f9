/*
 * Filters values for a downstream collector, keeping per-collection state in a Ref holder owned by
 * the creating operator. emit dispatches on kind and casts holder and delegate to the types that
 * kind expects. It ends collection early by throwing AbortFlowException carrying this collector.
 */
package unnamed

import java.io.Serializable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand

// One collector type for several flow operators, chosen by [kind]:
// 0 emits only values that differ from the previous one, 1 skips the first value,
// 2 forwards values while the predicate holds, 3 stores the first matching value and stops,
// any other kind treats values as subscriber counts and emits START once.
class GuardedCollector : FlowCollector<Any?> {
    val kind: Int
    val delegate: Any
    val holder: Serializable

    constructor(source: DistinctFlowImpl, previousKey: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>) {
        kind = 0
        holder = previousKey
        delegate = collector
    }

    /**
     * The caller picks kind and must pass a matching holder: IntRef for 1, the predicate for 2,
     * and BooleanRef for kinds above 3. A mismatch fails with ClassCastException at the first
     * emit.
     */
    constructor(holder: Serializable, collector: FlowCollector<Any?>, kind: Int) {
        this.kind = kind
        this.holder = holder
        delegate = collector
    }

    /**
     * Here delegate holds the predicate and holder the result, the reverse of kind 2.
     */
    constructor(predicate: suspend (Any?) -> Boolean, result: Ref.ObjectRef<Any?>) {
        kind = 3
        delegate = predicate
        holder = result
    }

    suspend fun onSubscriptionCount(count: Int) {
        // Zero or negative counts are ignored, and the flag limits START to one emission even if
        // subscribers leave and return.
        if (count > 0) {
            val started = holder as Ref.BooleanRef
            if (!started.element) {
                started.element = true
                (delegate as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val previousKey = holder as Ref.ObjectRef<Any?>
                val last = previousKey.element
                // The marker means nothing has been emitted yet; after that, equals decides, so 1,
                // 1, 2 emits 1 and 2.
                if (last === CoroutineSymbols.NULL || last != value) {
                    previousKey.element = value
                    (delegate as FlowCollector<Any?>).emit(value)
                }
            }

            1 -> {
                val skipped = holder as Ref.IntRef
                val count = skipped.element
                // The counter goes from 0 to 1 on the first value, which is dropped; every later
                // value passes.
                if (count >= 1) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    skipped.element = count + 1
                }
            }

            2 -> {
                val predicate = holder as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (delegate as FlowCollector<Any?>).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }

            3 -> {
                val predicate = delegate as suspend (Any?) -> Boolean
                if (predicate(value)) {
                    (holder as Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }

            else -> onSubscriptionCount((value as Number).toInt())
        }
    }
}
