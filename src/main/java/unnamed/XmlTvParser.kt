/*
 * Reads an XMLTV stream in one forward pass with a pull parser, collecting the fields of each
 * programme element into local variables. On the programme's closing tag it turns them into an
 * EpgProgram and adds it to a batch. Full batches go to the callback as copies, and any remainder
 * is flushed once the document ends. Times are parsed in parseTime, which turns bad or missing
 * times into 0, and the closing-tag check then drops that programme.
 */
package unnamed

import android.util.Xml
import com.selsavel.player.data.model.EpgProgram
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import org.xmlpull.v1.XmlPullParser

/** Streams the <programme> entries of an XMLTV file to the callback in batches. */
object XmlTvParser {
    /**
     * With 450 kept programmes, the callback gets 200 (count 200), 200 (count 400), then 50 (count
     * 450).
     */
    private const val BATCH_SIZE = 200

    /**
     * Programmes of channels outside skipProgramsForIds are skipped when the set is given. The
     * callback gets each batch and the running count; the total count is returned.
     */
    fun parse(
        inputStream: InputStream,
        skipProgramsForIds: Set<String>?,
        onBatch: (List<EpgProgram>, Int) -> Any?,
    ): Int {
        val parser = Xml.newPullParser()
        // With namespaces off, parser.name is the tag exactly as written, so it matches the plain
        // names in the when below.
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
        // A null encoding lets the parser detect it from the stream and its XML declaration.
        parser.setInput(inputStream, null)
        val batch = ArrayList<EpgProgram>(BATCH_SIZE)
        var count = 0
        var channelId: String? = null
        var start = 0L
        var stop = 0L
        var title: String? = null
        var description: String? = null
        var category: String? = null
        var icon: String? = null
        var inProgramme = false
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "programme" -> {
                        channelId = parser.getAttributeValue(null, "channel")
                        start = parseTime(parser.getAttributeValue(null, "start"))
                        stop = parseTime(parser.getAttributeValue(null, "stop"))
                        title = null
                        description = null
                        category = null
                        icon = null
                        // The fields are reset at each new programme so it never inherits a title
                        // or icon from the one before. The == null checks on the child tags keep
                        // only the first title, desc, category and icon.
                        inProgramme = true
                    }
                    "title" -> if (inProgramme && title == null) title = parser.nextText().trim()
                    "desc" -> if (inProgramme && description == null) description = parser.nextText().trim()
                    "category" -> if (inProgramme && category == null) category = parser.nextText().trim()
                    "icon" -> if (inProgramme && icon == null) icon = parser.getAttributeValue(null, "src")
                }
            } else if (event == XmlPullParser.END_TAG && parser.name == "programme") {
                inProgramme = false
                val id = channelId
                // A programme is kept only with a channel id, a parsed start and a stop after that
                // start. When a set is given, its id must also be in the set.
                if (id != null && start > 0 && stop > start &&
                    (skipProgramsForIds == null || id in skipProgramsForIds)
                ) {
                    // A missing title is stored as an empty string, while the other optional
                    // fields stay null.
                    batch.add(EpgProgram(id, start, stop, title ?: "", description, category, icon))
                    count++
                    if (batch.size >= BATCH_SIZE) {
                        // A copy is passed because the batch is cleared and reused right after.
                        // count already includes this batch.
                        onBatch(ArrayList(batch), count)
                        batch.clear()
                    }
                }
            }
            event = parser.next()
        }
        // With no kept programmes the callback is never called and 0 is returned.
        if (batch.isNotEmpty()) onBatch(ArrayList(batch), count)
        return count
    }

    // XMLTV time: "20240101120000 +0300"; without a zone the time is UTC.
    private fun parseTime(value: String?): Long {
        // Null or blank times give 0, which the caller then rejects.
        if (value.isNullOrBlank()) return 0L
        val text = value.trim()
        return try {
            // The 14 digits are the local time, so anything longer carries a zone. For example,
            // "20240101120000 +0300" is 20 characters and is parsed with Z, while a bare 14-digit
            // value is read as UTC.
            if (text.length > 14) {
                SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).parse(text)?.time ?: 0L
            } else {
                SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                    .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }
                    .parse(text)?.time ?: 0L
            }
        } catch (e: ParseException) {
            // An unparsable time yields 0, and that drops its programme.
            0L
        }
    }
}
