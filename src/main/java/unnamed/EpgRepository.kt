/*
 * Keeps the programme guide. refreshXmltv sets the loading state and hands the work to
 * loadEpgDownload on the IO dispatcher. If that fails, it records the error in loadStateFlow and
 * messageFlow and rethrows. The now and next lookups query the DAO directly and convert each row
 * with toEpgProgram. loadDay runs one day query at a time on the given scope and publishes the
 * result in programs, which the guide panel collects. EpgFileStore streams a URL into a file and
 * reports progress after every chunk.
 */
package unnamed

import android.content.Context
import com.selsavel.player.data.local.dao.EpgDao
import com.selsavel.player.data.model.EpgProgram
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The programme guide: XMLTV download into the epg table, now/next lookups and the day list of a
 * channel.
 */
class EpgRepository(
    @JvmField val context: Context,
    @JvmField val dao: EpgDao,
    private val scope: CoroutineScope,
    client: OkHttpClient = OkHttpClient(),
) {
    @JvmField
    val store = EpgFileStore(client)

    val progressFlow = MutableStateFlow(0)
    val messageFlow = MutableStateFlow("")
    val loadStateFlow = MutableStateFlow(LoadState.IDLE)
    val progressWrapper: StateFlow<Int> = progressFlow.asStateFlow()
    val messageWrapper: StateFlow<String> = messageFlow.asStateFlow()
    val loadStateWrapper: StateFlow<LoadState> = loadStateFlow.asStateFlow()

    private val _programs = MutableStateFlow<List<EpgProgram>>(emptyList())
    val programs: StateFlow<List<EpgProgram>> = _programs.asStateFlow()
    /**
     * Held so that each loadDay call cancels the previous day's query before it starts its own.
     */
    private var dayJob: Job? = null

    /** Downloads and stores an XMLTV guide; returns the number of programmes stored. */
    suspend fun refreshXmltv(url: String, filterIds: Set<String>?, retentionDays: Int, cleanupEnabled: Boolean): Int {
        loadStateFlow.value = LoadState.LOADING
        return try {
            withContext(Dispatchers.IO) { loadEpgDownload(url, filterIds, retentionDays, cleanupEnabled) }
        } catch (e: Exception) {
            loadStateFlow.value = LoadState.ERROR
            messageFlow.value = e.message ?: ""
            // The caller still receives the exception; the flows only record it.
            throw e
        }
    }

    fun currentTime(): Long = System.currentTimeMillis()

    suspend fun getCurrentProgram(time: Long, channelId: String): EpgProgram? =
        dao.getProgramAt(time, channelId)?.toEpgProgram()

    suspend fun getNextProgram(time: Long, channelId: String): EpgProgram? =
        dao.loadEpgNext(channelId, time).firstOrNull()?.toEpgProgram()

    /** Loads one day of a channel's guide into programs; dayOffset 0 is today, -1 yesterday. */
    fun loadDay(epgId: String, dayOffset: Int) {
        dayJob?.cancel()
        dayJob = scope.launch {
            // Midnight of today in the default time zone, then shifted by dayOffset; for example,
            // -1 gives midnight yesterday.
            val day = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DAY_OF_YEAR, dayOffset)
            }
            val start = day.timeInMillis
            // The range ends at the next midnight, so it covers one calendar day, which is 23 or
            // 25 hours across a clock change.
            day.add(Calendar.DAY_OF_YEAR, 1)
            _programs.value = dao.loadEpgRange(epgId, start, day.timeInMillis, 1000).map { it.toEpgProgram() }
        }
    }
}

/** Downloads a file with progress (bytes read, total bytes or -1). */
class EpgFileStore(private val client: OkHttpClient) {
    fun downloadToFile(url: String, file: File, onProgress: (Long, Long) -> Unit) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code + ": " + url)
            val body = response.body ?: throw IOException("Empty response body")
            // contentLength is -1 when the server sends no length, and that -1 is passed on as the
            // total.
            val total = body.contentLength()
            var read = 0L
            body.byteStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        // read returns a negative count only at end of stream, so only a negative
                        // count stops the loop.
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // execute is synchronous, so this runs on the calling thread after each
                        // chunk with the running byte count.
                        onProgress(read, total)
                    }
                }
            }
        }
    }
}
