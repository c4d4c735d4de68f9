package unnamed

import com.selsavel.player.data.model.Channel
import java.util.Calendar
import java.util.TimeZone

/**
 * The catch-up URL that plays the channel's archive from startSec (UTC seconds) on, from its
 * catchupType and catchupSource; null when the channel has no archive.
 *  - flussonic/fs: ".../index.m3u8" becomes ".../index-<start>-now.m3u8";
 *  - shift: catchupSource (or "?utc={utc}&lutc={lutc}") appended to the stream URL;
 *  - append: catchupSource appended to the stream URL;
 *  - default: catchupSource is the whole URL.
 * Placeholders: {utc} {start} {lutc} {now} {timestamp} {duration} {offset} {Y} {m} {d} {H} {M} {S}.
 */
fun buildArchiveUrl(channel: Channel, startSec: Long): String? {
    // Trimmed and lowercased, so " Flussonic " still takes the flussonic branch.
    val type = channel.catchupType?.trim()?.lowercase()
    if (type.isNullOrEmpty()) return null
    // A blank source counts as none. Shift then falls back to its default template, and append or
    // default return null.
    val source = channel.catchupSource?.takeIf { it.isNotBlank() }
    val url = channel.streamUrl
    // nowSec is read once, so {lutc}, {now}, {duration} and {offset} all agree within one URL.
    val nowSec = System.currentTimeMillis() / 1000L
    return when (type) {
        "flussonic", "flussonic-hls", "flussonic-ts", "fs" -> {
            val query = url.indexOf('?').let { if (it >= 0) url.substring(it) else "" }
            val path = url.removeSuffix(query)
            // With no slash, slash is -1, so base is empty and file is the whole path.
            val slash = path.lastIndexOf('/')
            val file = path.substring(slash + 1)
            val base = path.substring(0, slash + 1)
            if (file.endsWith(".m3u8")) {
                base + file.removeSuffix(".m3u8") + "-" + startSec + "-now.m3u8" + query
            } else {
                // mpegts and other non-HLS addresses
                path.trimEnd('/') + "/timeshift_abs-" + startSec + ".ts" + query
            }
        }
        "shift", "append" -> {
            // For append with no source, `return null` leaves the whole function, not just this
            // branch.
            val suffix = source ?: if (type == "shift") "?utc={utc}&lutc={lutc}" else return null
            val filled = fillCatchupPlaceholders(suffix, startSec, nowSec)
            if (url.contains('?') && filled.startsWith("?")) url + "&" + filled.substring(1) else url + filled
        }
        "default" -> source?.let { fillCatchupPlaceholders(it, startSec, nowSec) }
        else -> source?.let { fillCatchupPlaceholders(it, startSec, nowSec) }
    }
}

private fun fillCatchupPlaceholders(template: String, startSec: Long, nowSec: Long): String {
    // The calendar is in UTC, so {Y} through {S} are the UTC fields of startSec.
    val cal = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = startSec * 1000L }
    // Pads to two digits: 7 gives "07".
    fun two(v: Int) = v.toString().padStart(2, '0')
    // ${start} and ${timestamp} must be replaced before {start} and {timestamp}, or those would
    // leave a stray "$" ahead of the number. replace is case-sensitive, so {m} (month) and {M}
    // (minute) stay apart. {duration} is nowSec minus startSec, e.g. 4600 − 1000 = 3600.
    return template
        .replace("\${start}", startSec.toString())
        .replace("\${timestamp}", nowSec.toString())
        .replace("{utc}", startSec.toString())
        .replace("{start}", startSec.toString())
        .replace("{lutc}", nowSec.toString())
        .replace("{now}", nowSec.toString())
        .replace("{timestamp}", nowSec.toString())
        .replace("{duration}", (nowSec - startSec).toString())
        .replace("{offset}", (nowSec - startSec).toString())
        .replace("{Y}", cal.get(Calendar.YEAR).toString())
        .replace("{m}", two(cal.get(Calendar.MONTH) + 1))
        .replace("{d}", two(cal.get(Calendar.DAY_OF_MONTH)))
        .replace("{H}", two(cal.get(Calendar.HOUR_OF_DAY)))
        .replace("{M}", two(cal.get(Calendar.MINUTE)))
        .replace("{S}", two(cal.get(Calendar.SECOND)))
}
