package unnamed

import com.selsavel.player.data.model.Channel
import java.io.InputStream
import kotlin.jvm.internal.Ref

/** The parsed M3U: the header's guide URL (url-tvg) and the channels in file order. */
class ParseResult(@JvmField val header: String?, @JvmField val items: ArrayList<Channel>)

/** Reads an M3U playlist line by line through M3uParser. */
object StreamParser {
    @JvmStatic
    fun parse(stream: InputStream): ParseResult {
        // These refs are shared with M3uParser, so its state survives from one line to the next.
        val header = Ref.ObjectRef<String?>()
        val line = Ref.ObjectRef<String?>()
        val options = Ref.ObjectRef<Any>()
        options.element = LinkedHashMap<String, String>()
        val index = Ref.IntRef()
        index.element = 1
        val channels = ArrayList<Channel>()
        val parser = M3uParser(header, line, options, index, channels)
        // The input is decoded as UTF-8. forEachLine reads to the end and closes the reader and
        // with it the stream.
        stream.bufferedReader(Charsets.UTF_8).forEachLine { parser.invoke(it) }
        // header.element stays null unless the parser sets it.
        return ParseResult(header.element, channels)
    }
}
