package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.media.ExifInterface
import android.os.Build
import java.io.InputStream
import java.nio.ByteOrder
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer

/** Decodes an image source into a drawable (BitmapDecoder). */
interface Decoder {
    suspend fun decodeInBackground(): DecodeResult
}

/** A decoded drawable, and whether it was sampled or scaled down from the source. */
class DecodeResult(val drawable: Drawable, val isSampled: Boolean)

/** The encoded bytes to decode, with what is known of where they come from ([ResourceMetadata] or null). */
class ImageSource(private val source: BufferedSource, private val metadata: Any? = null) {
    fun source(): BufferedSource = source
    fun metadata(): Any? = metadata
}

/** An image from an app resource, decoded at its density. */
class ResourceMetadata(val density: Int)

/** How BitmapDecoder decodes: at [size] fitted by [scale], in [config]. */
class ImageOptions(
    val context: Context,
    val size: Size,
    val scale: ImageScale,
    val config: Bitmap.Config? = Bitmap.Config.ARGB_8888,
    val colorSpace: ColorSpace? = null,
    val premultipliedAlpha: Boolean = true,
    val allowRgb565: Boolean = false,
    val allowInexactSize: Boolean = true,
)

/**
 * HARDWARE exists only from API 26. The version check runs first, so older devices never touch the
 * field.
 */
fun Bitmap.Config.isHardware(): Boolean = Build.VERSION.SDK_INT >= 26 && this == Bitmap.Config.HARDWARE

/** Keeps the first read error, so the decoder can throw it instead of reporting a null bitmap. */
class ExceptionCatchingSource(delegate: Source) : ForwardingSource(delegate) {
    var exception: Exception? = null

    override fun read(sink: okio.Buffer, byteCount: Long): Long {
        try {
            return super.read(sink, byteCount)
        } catch (e: Exception) {
            // The error is recorded and still rethrown, so the read fails as it would without this
            // wrapper.
            exception = e
            throw e
        }
    }
}

fun BufferedSource(source: Source): BufferedSource = source.buffer()

/**
 * peek() reads ahead without consuming, so the header can be inspected and the whole source still
 * decoded.
 */
fun PeekSource(source: BufferedSource): Source = source.peek()

/** The source as an InputStream (the second argument is the code's, unused). */
@Suppress("UNUSED_PARAMETER")
fun SourceInputStream(source: BufferedSource, mode: Int): InputStream = source.inputStream()

/** The rotation and flip that the EXIF orientation asks for. */
class ExifData(val rotationDegrees: Int, val isFlipped: Boolean) {
    companion object {
        /**
         * Normal orientation: no rotation and no flip.
         */
        @JvmField
        val NONE = ExifData(0, false)
    }
}

object ExifSupport {
    /** MIME types whose EXIF orientation is read under RESPECT_PERFORMANCE. */
    @JvmField
    val mimeTypes = setOf("image/jpeg", "image/webp", "image/heic", "image/heif")
}

/** The EXIF tags of an image stream, read with the platform's ExifInterface. */
class ExifReader(stream: InputStream) {
    /**
     * ExifInterface reads the stream as it is constructed; a read failure throws from this
     * constructor.
     */
    private val exif = ExifInterface(stream)

    /**
     * Fixed, because the platform returns values as text and getIntValue ignores the order.
     */
    val byteOrder: ByteOrder get() = ByteOrder.BIG_ENDIAN

    /**
     * Null when the image lacks the tag.
     */
    fun getExifAttribute(tag: String): ExifValue? = exif.getAttribute(tag)?.let { ExifValue(it) }
}

/** One EXIF tag's value as the platform gives it (text). */
class ExifValue(private val text: String) {
    /**
     * Parses the trimmed text as a decimal; text that is not a number throws
     * NumberFormatException.
     */
    @Suppress("UNUSED_PARAMETER")
    fun getIntValue(order: ByteOrder): Int = text.trim().toInt()
}

/**
 * ExifInterface sizes its read by available(), which a network stream reports as 0; this stream
 * reports a large count until the end is reached.
 */
class ExifInputStream(private val delegate: InputStream) : InputStream() {
    /**
     * 1 shl 30 = 1073741824, reported until a read returns -1 and 0 after that.
     */
    private var available = 1 shl 30

    override fun read(): Int = counted(delegate.read())

    override fun read(b: ByteArray): Int = counted(delegate.read(b))

    override fun read(b: ByteArray, off: Int, len: Int): Int = counted(delegate.read(b, off, len))

    /**
     * skip leaves the count as it is; only a read that returns -1 sets it to 0.
     */
    override fun skip(n: Long): Long = delegate.skip(n)

    override fun available(): Int = available

    override fun close() = delegate.close()

    private fun counted(count: Int): Int {
        if (count == -1) available = 0
        return count
    }
}

/**
 * Shared by all decodes: changing this Paint changes every later draw. Dither and filtering smooth
 * the rotated or scaled copy.
 */
object DecodeUtils {
    /** The paint the rotated copy is drawn with (filtered). */
    @JvmField
    val paint = Paint(Paint.DITHER_FLAG or Paint.FILTER_BITMAP_FLAG)
}

object UriCheck {
    /** A side in pixels; a side not given counts as unbounded for FIT and as no bound for FILL. */
    @JvmStatic
    fun toPx(dimension: Dimension, scale: ImageScale): Int = when (dimension) {
        is PixelDimension -> dimension.px
        else -> if (scale == ImageScale.FILL) Int.MIN_VALUE else Int.MAX_VALUE
    }
}
