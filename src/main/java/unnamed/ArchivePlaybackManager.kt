/*
 * Switches the selected channel's player between its live stream and catch-up archive URLs, and
 * publishes the playback state as StateFlows. playProgram and seekToArchive build an archive URL,
 * record where it starts (catchupStartSec, anchorTimeMs) and play it. stopPlayback saves a
 * bookmark and goes back to the channel's live stream. A player position becomes UTC by adding the
 * start second times 1000; liveEdgeMs, saveBookmark and updateProgramAt all use this. The archive
 * URL in _currentEpgId also marks that an archive is playing, so it must be set and cleared
 * together with the other fields. Bookmark writes and EPG lookups run as coroutines in the shared
 * scope.
 */
package unnamed

import com.selsavel.player.data.local.dao.ArchiveBookmarkDao
import com.selsavel.player.data.local.entity.ArchiveBookmarkEntity
import com.selsavel.player.data.model.Channel
import com.selsavel.player.data.model.EpgProgram
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ArchivePlaybackManager(
    private val scope: AppScope,
    private val bookmarkDao: ArchiveBookmarkDao,
    private val player: MediaPlayerController,
    private val channelState: ChannelRepository,
    private val epgManager: ChannelStore,
    private val scheduler: PlaybackScheduler
) {
    /**
     * Holds the archive URL being played, or null while the live stream plays; liveEdgeMs,
     * stopPlayback and isPlaying all treat null as no archive playback.
     */
    private val _currentEpgId = MutableStateFlow<String?>(null)
    val currentEpgId: StateFlow<String?> = _currentEpgId.asStateFlow()
    private val _currentProgram = MutableStateFlow<EpgProgram?>(null)
    val currentProgram: StateFlow<EpgProgram?> = _currentProgram.asStateFlow()
    /**
     * Start of the current archive fetch in UTC seconds, with 0 meaning none; saveBookmark and
     * updateProgramAt return early unless it is positive.
     */
    private val _catchupStartSec = MutableStateFlow(0L)
    val catchupStartSec: StateFlow<Long> = _catchupStartSec.asStateFlow()
    private val _isLive = MutableStateFlow(false)
    val isLive: StateFlow<Boolean> = _isLive.asStateFlow()
    private val _liveOffsetSec = MutableStateFlow(0L)
    val liveOffsetSec: StateFlow<Long> = _liveOffsetSec.asStateFlow()
    /**
     * Derived from _currentEpgId, so it is true exactly while an archive URL is set; Eagerly keeps
     * it current even with no collectors.
     */
    val isPlaying: StateFlow<Boolean> = _currentEpgId.map { it != null }.stateIn(scope, SharingStarted.Eagerly, false)
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    @Volatile private var isSeeking = false
    // Instante UTC de referencia de la reproducción de archivo
    @Volatile private var anchorTimeMs  = 0L
    @Volatile private var offsetMs      = 0L

    @Volatile private var pendingSeekMs = 0L
    @Volatile private var pendingStartMs = 0L

    // Posición pendiente para el próximo bookmark (-1 = ninguna)
    @Volatile private var pendingBookmarkTime = -1L

    // Borde en vivo cacheado (-1 = sin caché)
    @Volatile private var cachedLiveEdgeMs = -1L

    private var tickerJob: Job? = null

    /**
     * Clears the archive state and the pending bookmark position without saving a bookmark or
     * switching the player's stream, unlike stopPlayback.
     */
    fun resetState() {
        _currentEpgId.value = null
        _currentProgram.value = null
        _catchupStartSec.value = 0L
        _isLive.value = false
        _liveOffsetSec.value = 0L
        pendingBookmarkTime = -1L
        anchorTimeMs = 0L
        offsetMs = 0L
        player.keepPosition = false
    }

    /**
     * With no archive playing it stores now as the anchor and returns it. Otherwise it returns a
     * positive cached edge if there is one. It returns the anchor (or now if unset) when there is
     * no player, no start second or playPending is false.
     */
    fun liveEdgeMs(): Long {
        if (_currentEpgId.value == null) {
            anchorTimeMs = System.currentTimeMillis()
            return anchorTimeMs
        }

        if (cachedLiveEdgeMs > 0) return cachedLiveEdgeMs

        val effectiveStartMs = anchorTimeMs.takeIf { it > 0L } ?: System.currentTimeMillis()
        val vlcPlayer = player.player ?: return effectiveStartMs
        val startSec = if (_isLive.value) _liveOffsetSec.value else _catchupStartSec.value
        if (startSec <= 0L || !player.playPending) return effectiveStartMs

        // With a start of 5000 s and a position of 2500 ms the anchor becomes 5_002_500 ms; a
        // negative position counts as 0.
        val rawTime = vlcPlayer.positionMs()
        val gt = if (rawTime >= 0L) rawTime else 0L
        anchorTimeMs = (startSec * 1000) + gt
        return anchorTimeMs
    }

    /**
     * Carga los inicios de programa de los bookmarks del canal.
     */
    suspend fun loadBookmarkTimes(channelId: String): Set<Long> = try {
        // Passes the channel id and the current time to the DAO and collects the programStartTime
        // of each returned entity; any exception yields an empty set.
        bookmarkDao.deleteByChannelAndPosition(channelId, System.currentTimeMillis())
            .mapTo(HashSet()) { it.programStartTime }
    } catch (_: Exception) { emptySet() }

    /**
     * Does nothing if buildArchiveUrl returns null. The state and anchor are set before channel
     * selection, EPG refresh and playUrl; -1 is passed as the position, as stopPlayback does for
     * the live stream.
     */
    fun playProgram(channel: Channel, program: EpgProgram) {
        // startTime is in milliseconds and the archive start is in whole seconds, so sub-second
        // parts are dropped.
        val startSec = program.startTime / 1000
        val archiveUrl = buildArchiveUrl(channel, startSec) ?: return
        _catchupStartSec.value = startSec
        _currentProgram.value  = program
        _isLive.value          = false
        _liveOffsetSec.value   = 0L
        _currentEpgId.value = archiveUrl
        anchorTimeMs = program.startTime
        offsetMs     = 0L
        player.keepPosition = true
        channelState.select(channel)
        epgManager.refresh(channel.epgId)
        player.playUrl(-1, archiveUrl)
    }

    fun seekToArchive(targetUtcSec: Long) {
        val ch = channelState.selected.value ?: return
        if (ch.catchupType.isNullOrBlank()) return
        // A target at or after now is not in the archive, so playback returns to live and the
        // scheduler is cancelled.
        val nowSec = System.currentTimeMillis() / 1000L
        if (targetUtcSec >= nowSec) {
            stopPlayback()
            scheduler.cancel()
            return
        }
        val maxDepthSec = ch.catchupDays * 86_400L
        // Fetches from one hour before the target, but not earlier than the archive depth. With 7
        // catch-up days and a target 1800 s ago, fetchStart is 5400 s ago and playback starts at
        // 3_600_000 ms. With a target 600 s after the oldest archived second, fetchStart is that
        // second and playback starts at 600_000 ms.
        val fetchStart = (targetUtcSec - 3600L).coerceAtLeast(nowSec - maxDepthSec)
        val positionInFetchMs = (targetUtcSec - fetchStart) * 1000L

        val archiveUrl = buildArchiveUrl(ch, fetchStart)
        if (archiveUrl != null) {
            if (_isLive.value) {
                _isLive.value = false
                _liveOffsetSec.value = 0L
            }
            _catchupStartSec.value = fetchStart
            _currentEpgId.value = archiveUrl
            // The anchor is the sought instant, while catchupStartSec keeps the fetch start.
            anchorTimeMs = targetUtcSec * 1000L
            player.keepPosition = true
            player.playUrl(positionInFetchMs, archiveUrl)
            // Looks up the EPG asynchronously; a failure or a missing program leaves the displayed
            // program unchanged.
            scope.launch {
                // Actualiza el programa mostrado para el instante buscado
                val epgId = ch.epgId ?: return@launch
                val prog = runCatching { epgManager.epgRepository.getProgramAt(targetUtcSec * 1000L, epgId) }.getOrNull()
                if (prog != null) _currentProgram.value = prog
            }
            scheduler.cancel()
            return
        }
        // Reached only when no archive URL could be built.
        stopPlayback()
        scheduler.cancel()
    }

    fun stopPlayback() {
        // Already on live, so there is nothing to save or switch.
        if (_currentEpgId.value == null) return
        // Must run before the fields below are cleared, since saveBookmark reads the current
        // program and catchupStartSec.
        saveBookmark()
        cachedLiveEdgeMs = -1L
        tickerJob?.cancel(); tickerJob = null
        // Without a selected channel the method stops here, after saving and cancelling the
        // ticker, and leaves the archive state set.
        val ch = channelState.selected.value ?: return
        _currentEpgId.value = null
        _currentProgram.value  = null
        _catchupStartSec.value = 0L
        _isLive.value          = false
        _liveOffsetSec.value   = 0L
        anchorTimeMs = 0L
        offsetMs     = 0L
        player.keepPosition = false
        epgManager.refresh(ch.epgId)
        player.playUrl(-1, ch.streamUrl)
    }

    /**
     * Reads the player position synchronously, then checks and writes in a coroutine. It is
     * skipped while live, or when there is no program, channel, epgId or player, or no positive
     * start second.
     */
    fun saveBookmark() {
        if (_isLive.value) return
        val prog = _currentProgram.value ?: return
        val channel = channelState.selected.value ?: return
        val epgId = channel.epgId ?: return
        val vlcPlayer = player.player ?: return
        val archiveTimeSec = _catchupStartSec.value
        if (archiveTimeSec <= 0L) return
        val rawPos = vlcPlayer.positionMs()
        val vlcMs = if (rawPos >= 0L) rawPos else 0L
        val positionUtcMs = vlcMs + archiveTimeSec * 1000L
        // The pending position is read and reset here, so it is used at most once even if the
        // write later fails.
        val prevPos = pendingBookmarkTime
        pendingBookmarkTime = -1L

        scope.launch {
            try {
                val now = System.currentTimeMillis()
                val existing = bookmarkDao.getByProgram(epgId, prog.startTime)
                // Uses the pending position first. Otherwise, if a bookmark exists and playback is
                // within the program's first minute, it keeps the saved position so starting over
                // does not overwrite it. Otherwise it uses the current position.
                val positionToSave = prevPos.takeIf { it > 0L } ?: run {
                    if (existing != null && (positionUtcMs - prog.startTime) < 60_000L)
                        existing.positionUtcMs else positionUtcMs
                }
                // Tests the current position: for a program from 0 to 3_600_000 ms, nothing is
                // saved from 3_240_000 ms on. A program without a positive duration never counts
                // as near its end.
                val alreadyNearEnd = prog.stopTime > prog.startTime &&
                        positionUtcMs >= prog.startTime + (prog.stopTime - prog.startTime) * 9 / 10
                if (alreadyNearEnd) return@launch
                // Skips the save if the existing bookmark was written less than 10 s ago.
                if (existing != null && (now - existing.saveTimestampMs) < 10_000L) return@launch

                // Replaces any bookmark for this epgId and program start; exceptions in the lookup
                // or write are swallowed.
                bookmarkDao.deleteByProgram(epgId, prog.startTime)
                bookmarkDao.insert(ArchiveBookmarkEntity(
                    channelEpgId         = epgId,
                    programStartTime     = prog.startTime,
                    title                = prog.title,
                    description          = prog.description,
                    positionUtcMs        = positionToSave,
                    channelName          = channel.name,
                    saveTimestampMs      = now,
                    durationMs           = prog.stopTime - prog.startTime,
                    // The bookmark lasts while the programme stays in the channel's archive.
                    expiresAt            = prog.startTime + channel.catchupDays * 86_400_000L,
                ))
            } catch (_: Exception) {}
        }
    }

    /**
     * Treats targetUtcMs as an offset from the start second, using liveOffsetSec when live: 5000 s
     * plus 2500 ms gives 5_002_500 ms. It does no lookup while the current program still covers
     * that instant, from startTime up to but excluding stopTime.
     */
    fun updateProgramAt(targetUtcMs: Long) {
        val channel = channelState.selected.value ?: return
        val epgId = channel.epgId ?: return
        val archiveTimeSec = if (_isLive.value) _liveOffsetSec.value else _catchupStartSec.value
        if (archiveTimeSec <= 0L) return
        val positionUtcMs = archiveTimeSec * 1000L + targetUtcMs
        val curProg = _currentProgram.value
        val stillValid = curProg != null && positionUtcMs >= curProg.startTime && positionUtcMs < curProg.stopTime
        if (stillValid) return

        // A null lookup result or an exception leaves _currentProgram unchanged.
        scope.launch {
            runCatching {
                val newProg = epgManager.epgRepository.getProgramAt(positionUtcMs, epgId)
                    ?: return@runCatching

                // Actualizar programa activo
                _currentProgram.value = newProg
            }
        }
    }

}
