/*
 * Calls the runner's perform with flagA and a ProgramStatusCoroutine built from the mapper, the
 * runner and both flags.
 */
package unnamed

class DispatchRetryJob(private val target: ConnectionRunner, private val flagA: Boolean, private val flagB: Boolean, private val scope: Mapper) {

  suspend fun invoke(): Any? {
    return target.perform(flagA, ProgramStatusCoroutine(null, scope, target, flagB, flagA))
  }
}
