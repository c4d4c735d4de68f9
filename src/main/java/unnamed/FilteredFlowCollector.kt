/*
 * Wraps a downstream collector and changes how each value is handled according to a mode fixed by
 * whichever constructor built the instance. The three untyped fields hold different objects in
 * each mode, so emit casts them back, and those casts only hold when the mode and the constructor
 * agree.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

// Collector with three modes: 0 drops values while a predicate holds,
// 1 runs a database query for each value, 2 emits in another context.
class FilteredFlowCollector : FlowCollector<Any?> {
    val mode: Int
    val gate: Any
    val wrapped: Any?
    val predicate: Any

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        mode = 2
        gate = context
        wrapped = countContextElements(context)
        predicate = SuspendAction(downstream, 28)
    }

    constructor(gate: Gate, wrapped: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        mode = 0
        this.gate = gate
        this.wrapped = wrapped
        this.predicate = predicate
    }

    constructor(wrapped: FlowCollector<Any?>, database: Database, query: QueryBlock) {
        mode = 1
        this.wrapped = wrapped
        this.gate = database
        this.predicate = query
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val state = gate as Gate
                val downstream = wrapped as FlowCollector<Any?>
                if (state.open) {
                    downstream.emit(value)
                    return
                }
                // still dropping while the predicate holds
                if ((predicate as suspend (Any?) -> Boolean).invoke(value)) {
                    return
                }
                // The first value the predicate rejects opens the gate for good, so later values
                // skip the predicate; with value < 3 and input 1, 2, 5, 1, downstream receives 5
                // and 1.
                state.open = true
                downstream.emit(value)
            }
            1 -> {
                val downstream = wrapped as FlowCollector<Any?>
                // The incoming value is not used; each emit reruns the query and forwards its
                // result instead.
                val result = runQuery(predicate as QueryBlock, gate as Database, true, false)
                downstream.emit(result)
            }
            else -> {
                emitInContext(gate as CoroutineContext, value, wrapped, predicate as SuspendAction)
            }
        }
    }
}
