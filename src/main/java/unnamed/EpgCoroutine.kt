package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * Coroutine bodies of the EPG panel, picked by kind.
 * Kind 12 keeps the open guide's rows up to date: every day list the EPG repository publishes is rebuilt into rows
 * (EpgLoadCoroutine). The job is kept in the panel's loadJob, so hiding the panel cancels it and opening it again
 * replaces it.
 */
class EpgCoroutine(
    private val epg: EpgPanelController,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            12 -> {
                // The previous collector is cancelled before this one is recorded, so only one
                // collection runs per panel.
                epg.loadJob?.cancel(null)
                // This is this coroutine's own job, so cancelling loadJob stops the collection
                // below.
                epg.loadJob = coroutineContext[Job]
                // collectLatest cancels the rebuild of a day list when a newer one arrives.
                epg.viewModel.epgRepository.programs.collectLatest(EpgLoadCoroutine(epg.activity, null))
            }
        }
        return Unit
    }
}
