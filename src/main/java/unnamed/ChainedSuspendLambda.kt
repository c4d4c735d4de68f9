/*
 * Holds one of three suspend transforms, tagged by the constructor that built it, and applies it
 * to an incoming value before emitting the result to a flow collector. For the two multi-argument
 * shapes, the value must be an array whose leading elements are passed in order.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import kotlinx.coroutines.flow.FlowCollector

/**
 * variant records which constructor was used (0 single value, 1 list/channel/map, 2 two values),
 * and invoke picks the matching cast from it.
 */
class ChainedSuspendLambda private constructor(
    private val variant: Int,
    private val transform: Any,
) {
    constructor(transform: suspend (Any?) -> Any?) : this(0, transform)

    constructor(transform: suspend (List<*>?, Channel?, Map<*, *>?) -> Any?) : this(1, transform)

    constructor(transform: suspend (Any?, Any?) -> Any?) : this(2, transform)

    // Emits the transformed value of a mapped or combined flow
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (variant) {
            0 -> collector.emit((transform as suspend (Any?) -> Any?)(value))
            1 -> {
                // Needs at least three elements; a shorter array throws
                // ArrayIndexOutOfBoundsException, and elements of the wrong type throw
                // ClassCastException.
                val values = value as Array<Any?>
                val result = (transform as suspend (List<*>?, Channel?, Map<*, *>?) -> Any?)(
                    values[0] as List<*>?,
                    values[1] as Channel?,
                    values[2] as Map<*, *>?,
                )
                collector.emit(result)
            }
            else -> {
                val values = value as Array<Any?>
                collector.emit((transform as suspend (Any?, Any?) -> Any?)(values[0], values[1]))
            }
        }
    }
}
