package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.ImageView
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.BarcodeFormat
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads a QR image of the fund panel into its image view and keeps the bitmap in the panel, which
 * recycles it when hidden. Kind 8 decodes the data:image/png;base64 URI of a checkout page
 * (PaymentDetails.qrImage); kind 7 encodes a payment link as a QR code (as ContentLoader case 3).
 */
class ViewBitmapLoader(
    private val panel: Repository,
    private val imageView: ImageView,
    private val source: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap: Bitmap? = when (kind) {
            8 -> {
                // A payment without a QR image returns early and leaves the image view and the
                // kept bitmap untouched.
                val uri = (source as PaymentDetails).qrImage ?: return
                withContext(Dispatchers.Default) {
                    // Everything after the first comma is the Base64 payload, and a URI with no
                    // comma is decoded whole. Bytes that are not an image decode to null.
                    val bytes = Base64.decode(uri.substringAfter(','), Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
            7 -> {
                val text = source as String
                // The bitmap side is 180 dp, the same value for width and height.
                val size = panel.dimens.dp(180)
                // A blank text skips encoding, so the result is null, as it also is when encoding
                // fails.
                if (text.isBlank()) {
                    null
                } else {
                    withContext(Dispatchers.Default) {
                        try {
                            // A one-module quiet zone keeps the code small within the fixed bitmap
                            // size.
                            val hints = mapOf(EncodeHintType.MARGIN to 1, EncodeHintType.CHARACTER_SET to "UTF-8")
                            // The writer returns a matrix larger than size when the code needs
                            // more modules, so the bitmap is sized from grid, not from size.
                            val grid = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints)
                            val width = grid.width
                            val height = grid.height
                            val pixels = IntArray(width * height)
                            // set modules render black, the rest white
                            for (y in 0 until height) {
                                for (x in 0 until width) {
                                    // -16777216 is 0xFF000000, opaque black; -1 is 0xFFFFFFFF,
                                    // opaque white.
                                    pixels[y * width + x] = if (grid.get(x, y)) -16777216 else -1
                                }
                            }
                            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
                        } catch (e: Exception) {
                            null
                        }
                    }
                }
            }
            else -> null
        }
        // With no bitmap the view is hidden, and any earlier bitmap stays in the panel.
        if (bitmap == null) {
            imageView.visibility = View.GONE
            return
        }
        // The old bitmap is recycled only once a new one exists, and before the view is pointed at
        // the new one.
        panel.qrBitmap?.recycle()
        panel.qrBitmap = bitmap
        imageView.setImageBitmap(bitmap)
    }
}
