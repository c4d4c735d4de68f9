/*
 * Holds one subtitle document and answers which cues show at a time: the constructor gathers every
 * event time from the root node into a sorted array, which the count, index and time methods
 * search, and getCues asks the root node for the images and per-region text active at a time and
 * makes a cue of each.
 */
package unnamed

import android.graphics.BitmapFactory
import android.text.SpannableStringBuilder
import android.util.Base64
import android.util.Pair
import java.util.Collections
import java.util.TreeMap
import java.util.TreeSet

/**
 * Moved out of PlayerApiClient, which merged it with the request builder and the session API:
 * the subtitle form, whose fields hold a node, styles, regions and images.
 */
class SubtitleCueSet : ChannelFactory {
    /**
     * extras holds the images map, Base64 text by image key; context, prefs and headers hold the
     * root node, the regions and the read-only styles.
     */
    @JvmField
    var extras: Any? = null

    @JvmField
    var channelIds: Any? = null

    @JvmField
    var headers: Any? = null

    @JvmField
    var prefs: Any? = null

    @JvmField
    var context: Any? = null


    constructor(
        context: SubtitleNode,
        headers: HashMap<String, Any?>,
        channelFactory: HashMap<String, SubtitleRegion>,
        extras: HashMap<String, String>,
    ) {
        this.context = context
        this.prefs = channelFactory
        this.extras = extras
        this.headers = Collections.unmodifiableMap(headers)
        // A TreeSet sorts the times and drops duplicates, so channelIds is ascending and distinct,
        // as the binary search needs; times 5, 2, 5 give [2, 5].
        val treeSet = TreeSet<Long>()
        var i = 0
        context.collectEventTimes(treeSet, false)
        val times = LongArray(treeSet.size)
        val iterator = treeSet.iterator()
        while (iterator.hasNext()) {
            times[i] = iterator.next()
            i++
        }
        this.channelIds = times
    }

    override fun getChannelCount(): Int = (channelIds as LongArray).size

    override fun findChannelIndex(channelId: Long): Int {
        val times = channelIds as LongArray
        val index = ArraySearch.binarySearchCeil(times, channelId, false)
        // A search result equal to the array length becomes -1, so callers get a valid index or
        // -1.
        return if (index < times.size) index else -1
    }

    override fun getChannelId(index: Int): Long = (channelIds as LongArray)[index]

    override fun getCues(timeUs: Long): List<SubtitleCue> {
        val root = context as SubtitleNode
        val styles = headers as Map<String, Any?>
        val regions = prefs as HashMap<String, SubtitleRegion>
        val images = extras as HashMap<String, String>
        val imageRegions = ArrayList<Pair<String, String>>()
        // Each pair holds a region id first and an image key second, as the lookups below use
        // them.
        root.collectImages(timeUs, root.regionId, imageRegions)
        // A TreeMap keeps one builder per region id in sorted order, so text cues follow all image
        // cues, in region-id order.
        val regionTexts = TreeMap<String, CueBuilder>()
        root.collectText(timeUs, false, root.regionId, regionTexts)
        root.applyStyles(timeUs, styles, regions, root.regionId, regionTexts)
        val cues = ArrayList<SubtitleCue>()
        for (pair in imageRegions) {
            // An image key missing from the map skips that image; a region id missing from regions
            // throws at the !! below.
            val encoded = images[pair.second] ?: continue
            val bytes = Base64.decode(encoded, 0)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val region = regions[pair.first]!!
            cues.add(
                SubtitleCue(
                    null, null, null, bitmap, region.line, 0, region.lineAnchor, region.position, 0,
                    Int.MIN_VALUE, -3.4028235E38f, region.width, region.height, false, -16777216,
                    region.verticalType, 0.0f, 0
                )
            )
        }
        for (entry in regionTexts.entries) {
            val region = regions[entry.key]!!
            val builder = entry.value
            val text = builder.text as SpannableStringBuilder
            // Text covered by a RemovedTextSpan is cut out before whitespace is tidied.
            for (span in text.getSpans(0, text.length, RemovedTextSpan::class.java)) {
                text.replace(text.getSpanStart(span), text.getSpanEnd(span), "")
            }
            // Collapse runs of spaces into a single space
            var index = 0
            // For a space at index, count is how many more spaces follow it, and that many are
            // deleted, leaving one; "a   b" gives start 2, end 4, count 2, delete(1, 3), so "a b".
            while (index < text.length) {
                if (text[index] == ' ') {
                    val start = index + 1
                    var end = start
                    while (end < text.length && text[end] == ' ') {
                        end++
                    }
                    val count = end - start
                    if (count > 0) {
                        text.delete(index, index + count)
                    }
                }
                index++
            }
            if (text.length > 0 && text[0] == ' ') {
                text.delete(0, 1)
            }
            index = 0
            // Runs are single spaces by now, so one delete per newline removes the space that
            // opens the next line.
            while (index < text.length - 1) {
                if (text[index] == '\n' && text[index + 1] == ' ') {
                    text.delete(index + 1, index + 2)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == ' ') {
                text.delete(text.length - 1, text.length)
            }
            index = 0
            while (index < text.length - 1) {
                if (text[index] == ' ' && text[index + 1] == '\n') {
                    text.delete(index, index + 1)
                }
                index++
            }
            if (text.length > 0 && text[text.length - 1] == '\n') {
                // Only one trailing newline is dropped: "a\n\n" leaves "a\n".
                text.delete(text.length - 1, text.length)
            }
            builder.line = region.line
            builder.lineType = region.lineType
            builder.lineAnchor = region.lineAnchor
            builder.position = region.position
            builder.size = region.width
            builder.textSize = region.textSize
            builder.textSizeType = region.textSizeType
            builder.verticalType = region.verticalType
            cues.add(builder.build())
        }
        return cues
    }

}
