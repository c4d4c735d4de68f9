package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Ejecuta un bloque suspendido; la variante con CoroutineScope exige una TransactionElement en su contexto.
 */
class TransactionBlockRunner(
    val block: suspend () -> Any?
) {
    /**
     * The holder is ignored; the block runs directly.
     */
    suspend fun run(holder: FlowHolder): Any? = block()

    /**
     * Throws IllegalStateException unless the scope's context holds a TransactionElement; the
     * block never runs outside one.
     */
    suspend fun run(scope: CoroutineScope): Any? {
        if (scope.coroutineContext[TransactionElementKey] != null) {
            return block()
        }
        throw IllegalStateException("Expected a TransactionElement in the CoroutineContext but none was found.")
    }
}
