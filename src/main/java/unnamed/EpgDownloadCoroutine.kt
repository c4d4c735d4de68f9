/*
 * Downloads an XMLTV guide into a temporary cache file, parses it through a counting stream
 * (gunzipping when the URL ends in .gz), then rebuilds the search index and deletes programmes
 * older than the retention window. Progress is set at fixed checkpoints 1, 2, 10, 99 and 100, with
 * localized messages alongside. ProgressCallback and ParseCallback both receive the repository,
 * and ParseCallback also gets the job, the counters and the counting stream. The load state
 * becomes LOADED, and the parsed programme count is returned.
 */
package unnamed

import com.selsavel.player.R
import kotlinx.coroutines.Job
import java.io.File
import java.io.FileInputStream
import java.util.zip.GZIPInputStream
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref.IntRef as Counter
import kotlin.jvm.internal.Ref.LongRef as ProgramCounter

internal suspend fun EpgRepository.loadEpgDownload(
    url: String,
    filterIds: Set<String>?,
    retentionDays: Int,
    cleanupEnabled: Boolean
): Int {
    val ctx = context
    val localizedCtx = ctx
    progressFlow.value = 1

    // Expired entries are removed before the download, only when cleanup is enabled.
    if (cleanupEnabled) {
        messageFlow.value = localizedCtx.getString(R.string.epg_xml_cleanup)
        dao.deleteExpiredEpg()
    }

    progressFlow.value = 2
    messageFlow.value = localizedCtx.getString(R.string.epg_xml_downloading)

    val tmpFile = File(ctx.cacheDir, "epg_xmltv.tmp")
    val tmpPath = tmpFile.absolutePath

    // A failed download deletes the partial temp file before rethrowing, so no leftover file stays
    // in the cache.
    try {
        store.downloadToFile(url, tmpFile, ProgressCallback(0, this))
    } catch (e: Exception) {
        tmpFile.delete()
        throw e
    }

    val fileSizeKb = tmpFile.length() / 1024
    progressFlow.value = 10
    messageFlow.value = localizedCtx.getString(R.string.epg_xml_parsing)

    val compressedSize = tmpFile.length()
    val rawStream = if (url.endsWith(".gz", ignoreCase = true)) {
        GZIPInputStream(FileInputStream(tmpFile))
    } else FileInputStream(tmpFile)

    // Uncompressed size of a gzip download is estimated at ten times the file size
    val expectedBytes = if (url.endsWith(".gz", ignoreCase = true)) {
        compressedSize * 10
    } else compressedSize

    // The estimate is passed as the expected total; for example, a 2,048 KB .gz file gives 20,480
    // KB.
    val countingStream = CountingInputStream(rawStream, expectedBytes)

    val programCount = Counter()
    val filteredSkipped = ProgramCounter()

    val startTime = System.currentTimeMillis()
    val jobRef = coroutineContext[Job]

    // use closes the stream before finally deletes the temp file, and the deletion also happens
    // when parsing throws.
    try {
        countingStream.use {
            XmlTvParser.parse(
                inputStream = countingStream,
                skipProgramsForIds = filterIds,
                ParseCallback(jobRef, this, programCount, filteredSkipped, countingStream, localizedCtx)
            )
        }
    } finally {
        tmpFile.delete()
    }

    dao.rebuildSearchIndex()
    progressFlow.value = 99
    val elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000

    // The 24L makes the product Long so it cannot overflow Int; for example, 7 days gives
    // 604,800,000 ms.
    val retentionMillis = retentionDays * 24L * 60 * 60 * 1000
    val cutoffTime = System.currentTimeMillis() - retentionMillis

    dao.deleteEpgOlderThan(cutoffTime)

    try {
        val totalEntries = dao.countEpgEntries()
    } catch (_: Exception) {
        // A failed count is ignored
    }

    progressFlow.value = 100
    messageFlow.value = localizedCtx.getString(R.string.epg_xml_updated)
    loadStateFlow.value = LoadState.LOADED

    // Holds the value the ParseCallback counter ended with.
    return programCount.element
}
