/*
 * Tracks program guide state for the player: the current and next program of the selected channel,
 * plus program and channel collections exposed as read-only StateFlows. selectChannel keeps one
 * refresh coroutine at a time, cancelling the previous one before launching a loop that polls the
 * repository and reschedules itself by how near the current program is to its end. The update
 * methods do a single lookup for the selected id, and every lookup shifts the clock by
 * epgTimeshiftMs. Load state, progress and message are taken straight from the repository.
 */
package unnamed

import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ChannelStore(
    private val repository: EpgRepository,
    private val api: ApiClient,
    private val scope: CoroutineScope
) {
    val epgRepository: EpgRepository get() = repository

    private val _currentProgram = MutableStateFlow<EpgProgram?>(null)
    val currentProgram: StateFlow<EpgProgram?> = _currentProgram.asStateFlow()
    private val _nextProgram = MutableStateFlow<EpgProgram?>(null)
    val nextProgram: StateFlow<EpgProgram?> = _nextProgram.asStateFlow()
    private val _programs = MutableStateFlow<Map<String, List<EpgProgram>>>(emptyMap())
    val programs: StateFlow<Map<String, List<EpgProgram>>> = _programs.asStateFlow()
    private val _channels = MutableStateFlow<List<Channel>>(emptyList())
    val channels: StateFlow<List<Channel>> = _channels.asStateFlow()
    val loadState = repository.loadStateWrapper
    val progress = repository.progressWrapper
    val message = repository.messageWrapper
    /**
     * Only one refresh loop runs; selectChannel cancels it before starting another.
     */
    private var selectJob: Job? = null
    private var fetchJob: Job? = null
    private var prefetchJob: Job? = null
    /**
     * Last id passed to selectChannel; both update methods return without doing anything while it
     * is null.
     */
    private var selectedId: String? = null
    /**
     * Volatile so a value set on one thread is seen by the refresh loop and update methods running
     * in coroutines on other threads.
     */
    @Volatile
    var epgTimeshiftMs: Long = 0L

    fun selectChannel(channelId: String?) {
        selectJob?.cancel()
        selectedId = channelId
        // A null id clears both program flows instead of starting a loop.
        if (channelId == null) {
            _currentProgram.value = null
            _nextProgram.value = null
            return
        }
        selectJob = scope.launch(block = programRefreshLoop(channelId))
    }

    fun prefetch(epgIds: List<String>) {
        epgIds.size
        epgIds.take(5).toString()
        // Cancels an earlier prefetch so only the latest id list is loaded.
        prefetchJob?.cancel()
        prefetchJob = scope.launch(block = ContentLoadCoroutine(this, epgIds, 0))
    }

    suspend fun updateCurrentIfListed(epgIds: List<String>) {
        val id = selectedId
        if (id == null || !epgIds.contains(id)) return
        val now = System.currentTimeMillis() + epgTimeshiftMs
        val current = repository.getCurrentProgram(now, id)
        val next = repository.getNextProgram(now, id)
        // Fills the flows only when nothing is shown yet, so it never replaces a program already
        // set by the refresh loop.
        if (current != null && _currentProgram.value == null) {
            _currentProgram.value = current
            _nextProgram.value = next
        }
    }

    suspend fun updateCurrentProgram() {
        val id = selectedId ?: return
        val now = System.currentTimeMillis() + epgTimeshiftMs
        val current = repository.getCurrentProgram(now, id)
        val next = repository.getNextProgram(now, id)
        if (current != null) {
            current.title
        }
        if (next != null) {
            next.title
        }
        // A failed lookup keeps the last shown programs, unlike the refresh loop, which writes
        // nulls through.
        if (current != null) {
            _currentProgram.value = current
            _nextProgram.value = next
        }
    }

    /** Bucle que refresca el programa actual y el siguiente del canal mientras el scope siga activo. */
    private fun programRefreshLoop(epgId: String): suspend CoroutineScope.() -> Unit = {
        while (isActive) {
            try {
                // Adds the timeshift, as updateCurrentProgram does, so lookups follow the playing time.
                val now = System.currentTimeMillis() + epgTimeshiftMs
                val current = repository.getCurrentProgram(now, epgId)
                val next = repository.getNextProgram(now, epgId)
                _currentProgram.value = current
                _nextProgram.value = next
                // Cuanto más cerca está el fin del programa actual, antes se vuelve a consultar
                val delayMs = if (current != null) {
                    val remaining = current.stopTime - now
                    when {
                        // Example: a program ending 45 seconds from now falls to the else branch
                        // and is rechecked in 10 seconds; 5 seconds left gives 3 seconds, and one
                        // already ended gives 2 seconds.
                        remaining <= 0L -> 2000L
                        remaining <= 10_000L -> 3000L
                        remaining > 60_000L -> 30_000L
                        else -> 10_000L
                    }
                } else {
                    10_000L
                }
                delay(delayMs)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                delay(10_000L)
            }
        }
    }
}
