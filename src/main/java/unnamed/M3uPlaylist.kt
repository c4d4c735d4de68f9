package unnamed

import java.util.concurrent.ConcurrentHashMap

/** Attribute lookup for #EXTM3U / #EXTINF lines and the patterns that take a channel id from a logo or stream URL. */
object M3uPlaylist {
    // One compiled pattern per attribute name, shared by every line.
    @JvmField
    val attributePatterns = ConcurrentHashMap<String, Regex>()

    // ".../logo/12.png" -> 12
    @JvmField
    val logoIdRegex = Regex("""/(\d+)\.\w+(?:\?.*)?$""")

    // ".../live/12/index.m3u8" -> 12
    @JvmField
    val streamIdRegex = Regex("""/(\d+)/[^/]*$""")

    /** The value of name="..." in the line, or null when the line has no such attribute. */
    @JvmStatic
    fun attribute(line: String, name: String): String? {
        // In a race the pattern may be compiled twice, but only one is kept in the map.
        val pattern = attributePatterns.getOrPut(name) {
            // The name must follow the line start, a space or a comma, so "logo" does not match
            // inside tvg-logo. The value needs double quotes, and the name's case is ignored.
            Regex("""(?:^|[\s,])""" + Regex.escape(name) + """="([^"]*)"""", RegexOption.IGNORE_CASE)
        }
        return pattern.find(line)?.groupValues?.get(1)
    }
}
