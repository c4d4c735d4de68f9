/*
 * Holds a suspend lambda that throws NullPointerException whenever it is invoked.
 */
package unnamed

internal val failingSuspend: suspend () -> Unit =
    { throw NullPointerException() }
