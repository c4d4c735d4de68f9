/*
 * Runs the repository's processing on a connection scope, through an immediate-mode presenter load
 * that is skipped when check() returns true.
 */
package unnamed

import android.database.SQLException

class SyncTimersCoroutine(
    private val repository: StateProcessor
) {

    suspend operator fun invoke(
        scope: ConnectionScope
    ): Set<String> {
        return repository.process(scope)
    }

    suspend fun syncPrograms(presenter: ProgramPresenter): Set<String> {
        val hasPrograms = presenter.check()
        if (hasPrograms) return emptySet()

        return try {
            presenter.load(TransactionMode.IMMEDIATE) { scope ->
                invoke(scope)
            }
        } catch (e: SQLException) {
            // A database failure gives the same empty result as the skip.
            emptySet()
        }
    }
}
