package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import unnamed.ImageScale as Scale
import unnamed.SelectionPolicy as OrientationPolicy
import okio.BufferedSource
import android.os.Build
import kotlin.math.roundToInt
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * A [Decoder] that creates a [DecodeResult] by decoding an encoded bitmap.
 */
class BitmapDecoder(
    private val source: ImageSource,
    private val options: ImageOptions,
    private val semaphore: Semaphore,
    private val resizeMode: OrientationPolicy
) : Decoder {

    override suspend fun decodeInBackground(): DecodeResult {
        // The semaphore caps how many decodes run at once. runInterruptible lets cancellation
        // interrupt the blocking decode thread.
        return semaphore.withPermit {
            runInterruptible {
                decodeBitmap(this)
            }
        }
    }

    private companion object {

        private fun decodeBitmap(decoder: BitmapDecoder): DecodeResult {
            val decodeOptions = BitmapFactory.Options()
            val fetchOptions = decoder.options
            // This records read errors, so the checks after each pass can rethrow the real cause
            // instead of reporting a null bitmap.
            val safeSource = ExceptionCatchingSource(decoder.source.source())
            val bufferedSource = BufferedSource(safeSource)

            // Read the image bounds.
            decodeOptions.inJustDecodeBounds = true
            // The bounds pass reads through a PeekSource, so its bytes are still available to the
            // EXIF read and the full decode.
            BitmapFactory.decodeStream(
                SourceInputStream(BufferedSource(PeekSource(bufferedSource)), 1),
                null,
                decodeOptions
            )

            // Check for an error while reading the image bounds.
            safeSource.exception?.let { throw it }
            decodeOptions.inJustDecodeBounds = false

            // Read the EXIF orientation.
            val mimeType = decodeOptions.outMimeType
            val exifData = when (decoder.resizeMode) {
                // Don't rotate the image.
                OrientationPolicy.IGNORE -> ExifData.NONE
                // Use the EXIF tags to rotate the image.
                OrientationPolicy.RESPECT_ALL -> readExifOrientation(bufferedSource)
                // Use the EXIF tags to rotate only images with a supported MIME type.
                OrientationPolicy.RESPECT_PERFORMANCE -> {
                    if (mimeType == null || mimeType !in ExifSupport.mimeTypes) {
                        ExifData.NONE
                    } else {
                        readExifOrientation(bufferedSource)
                    }
                }
            }
            val rotationDegrees = exifData.rotationDegrees
            val isFlipped = exifData.isFlipped

            // Check for an error while reading the EXIF data.
            safeSource.exception?.let { throw it }

            // A 90 or 270 degree rotation swaps width and height, so sampling is sized against the
            // image as it will be shown.
            val outWidth = if (rotationDegrees in arrayOf(90, 270)) {
                decodeOptions.outHeight
            } else {
                decodeOptions.outWidth
            }
            val outHeight = if (rotationDegrees in arrayOf(90, 270)) {
                decodeOptions.outWidth
            } else {
                decodeOptions.outHeight
            }

            // Decode into an immutable bitmap.
            decodeOptions.inMutable = false

            // Set the requested `ColorSpace`.
            if (Build.VERSION.SDK_INT >= 26) {
                fetchOptions.colorSpace?.let { decodeOptions.inPreferredColorSpace = it }
            }

            decodeOptions.inPremultiplied = fetchOptions.premultipliedAlpha

            val context = fetchOptions.context

            // The requested size.
            val dstSize = fetchOptions.size

            // Set the preferred `Bitmap.Config`.
            var config = fetchOptions.config
            // Rotation and flipping redraw through a software Canvas, which cannot use a hardware
            // config, so ARGB_8888 is forced.
            if ((isFlipped || rotationDegrees > 0) &&
                (config == null || config.isHardware())) {
                config = Bitmap.Config.ARGB_8888
            }
            // RGB_565 has no alpha channel, so it is only allowed for JPEG.
            if (fetchOptions.allowRgb565 &&
                config == Bitmap.Config.ARGB_8888 &&
                decodeOptions.outMimeType == "image/jpeg") {
                config = Bitmap.Config.RGB_565
            }
            // A source already in RGBA_F16 keeps that precision unless a hardware bitmap was
            // requested.
            if (Build.VERSION.SDK_INT >= 26 &&
                decodeOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                config != Bitmap.Config.HARDWARE) {
                config = Bitmap.Config.RGBA_F16
            }
            decodeOptions.inPreferredConfig = config

            // Calculate the image's inSampleSize and inScaled.
            val coroutines = decoder.source.metadata()

            // A resource with no requested size is scaled only by its density relative to the
            // display.
            if (coroutines is ResourceMetadata && dstSize == Size.DEFAULT) {
                // Use the resource density to scale the bitmap in `decodeStream`.
                decodeOptions.inSampleSize = 1
                decodeOptions.inScaled = true
                decodeOptions.inDensity = coroutines.density
                decodeOptions.inTargetDensity = context.resources.displayMetrics.densityDpi
            } else {
                // Disable sampling if the image size is unknown.
                if (outWidth <= 0 || outHeight <= 0) {
                    // Update the decoding attributes to stop decodeStream from scaling the bitmap.
                    decodeOptions.inSampleSize = 1
                    decodeOptions.inScaled = false
                } else {
                    // Calculate the `sampleSize`, which is a power of 2.
                    val dstWidth = if (dstSize == Size.DEFAULT) outWidth
                    else UriCheck.toPx(dstSize.width, fetchOptions.scale)
                    val dstHeight = if (dstSize == Size.DEFAULT) outHeight
                    else UriCheck.toPx(dstSize.height, fetchOptions.scale)
                    // For example, a 4000x3000 image into 1000x1000 gives 4 and highestOneBit(3) =
                    // 2. FILL takes 2 and FIT takes 4. A target larger than the image gives 0,
                    // which is raised to 1.
                    val widthInSampleSize = Integer.highestOneBit(outWidth / dstWidth)
                    val heightInSampleSize = Integer.highestOneBit(outHeight / dstHeight)
                    val sampleSize = when (fetchOptions.scale) {
                        Scale.FILL -> Math.min(widthInSampleSize, heightInSampleSize)
                        Scale.FIT -> Math.max(widthInSampleSize, heightInSampleSize)
                    }.coerceAtLeast(1)

                    // Calculate the `inScaled` scale.
                    val sampledWidth = outWidth / sampleSize.toDouble()
                    val sampledHeight = outHeight / sampleSize.toDouble()
                    // Continuing the example, FILL at sample 2 yields 2000x1500, with percents 0.5
                    // and 0.667, and picks 0.667. With allowInexactSize, any upscale above 1.0 is
                    // dropped.
                    val widthPercent = dstWidth / sampledWidth
                    val heightPercent = dstHeight / sampledHeight
                    val scale = when (fetchOptions.scale) {
                        Scale.FILL -> Math.max(widthPercent, heightPercent)
                        Scale.FIT -> Math.min(widthPercent, heightPercent)
                    }.takeUnless { fetchOptions.allowInexactSize && it > 1.0 } ?: 1.0
                    val allowInexact = scale == 1.0

                    // Update the decoding attributes to scale the bitmap in BitmapFactory.decodeStream.
                    decodeOptions.inSampleSize = sampleSize
                    decodeOptions.inScaled = !allowInexact
                    if (decodeOptions.inScaled) {
                        if (scale > 1.0) {
                            // The ratio inTargetDensity / inDensity applies the scale.
                            // Int.MAX_VALUE as the fixed side keeps the ratio precise, so scale
                            // 2.0 sets inDensity to about MAX / 2.
                            decodeOptions.inDensity = (Int.MAX_VALUE / scale).roundToInt()
                            decodeOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            decodeOptions.inDensity = Int.MAX_VALUE
                            decodeOptions.inTargetDensity = (scale * Int.MAX_VALUE).roundToInt()
                        }
                    }
                }
            }

            // Decode the bitmap.
            var bitmap = bufferedSource.use { source ->
                BitmapFactory.decodeStream(SourceInputStream(source, 1), null, decodeOptions)
            }

            // Check for an error while decoding the bitmap.
            safeSource.exception?.let { throw it }

            if (bitmap != null) {
                // The bitmap is tagged with the display density so the drawable does not rescale
                // it again.
                bitmap.density = context.resources.displayMetrics.densityDpi

                // Rotate or flip the image if necessary.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()

                    // Flip the bitmap if it's horizontally flipped.
                    val px = bitmap.width / 2f
                    val py = bitmap.height / 2f
                    if (isFlipped) {
                        // Flipping and rotation both pivot on the centre, so the result can fall
                        // partly off the canvas.
                        matrix.postScale(-1f, 1f, px, py)
                    }

                    // Rotate the image if necessary.
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), px, py)
                    }

                    // Check if the matrix changes the image's bounds.
                    val rect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    // For example, rotating 200x100 by 90 degrees about (100, 50) maps to left 50,
                    // top -50, so the translate below is (-50, 50).
                    matrix.mapRect(rect)

                    // Translate the matrix to account for possibly changed bounds.
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }

                    // Keep the bitmap's config, defaulting to ARGB_8888.
                    val outputConfig = bitmap.config ?: Bitmap.Config.ARGB_8888

                    // Create the bitmap with the new matrix applied.
                    val outputBitmap = when (rotationDegrees) {
                        90, 270 -> Bitmap.createBitmap(bitmap.height, bitmap.width, outputConfig)
                        else -> Bitmap.createBitmap(bitmap.width, bitmap.height, outputConfig)
                    }

                    // Draw the bitmap with the matrix applied to `outputBitmap`.
                    Canvas(outputBitmap).drawBitmap(bitmap, matrix, DecodeUtils.paint)
                    // The source bitmap is freed once it has been drawn into the rotated copy.
                    bitmap.recycle()
                    bitmap = outputBitmap
                }
                return DecodeResult(
                    BitmapDrawable(context.resources, bitmap),
                    decodeOptions.inSampleSize > 1 || decodeOptions.inScaled
                )
            } else {
                throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode " +
                            "the image data read from the input source (e.g. network, disk, or memory) as it's not " +
                            "encoded as a valid image format."
                )
            }
        }

        /** Reads the flip and rotation from the EXIF orientation tag. */
        private fun readExifOrientation(source: BufferedSource): ExifData {
            val exifInterface = ExifReader(
                ExifInputStream(SourceInputStream(BufferedSource(PeekSource(source)), 1))
            )
            // EXIF orientations 2, 4, 5 and 7 are the mirrored variants.
            val isFlipped = (
                    readOrientation(exifInterface) in arrayOf(2, 7, 4, 5)
                    )
            val rotationDegrees = when (readOrientation(exifInterface)) {
                3, 4    -> 180
                5, 8    -> 270
                6, 7    -> 90
                else    -> 0
            }
            return ExifData(rotationDegrees, isFlipped)
        }

        /** Returns the EXIF orientation value, or 1 if it's missing or not a number. */
        private fun readOrientation(exifInterface: ExifReader): Int {
            // A missing tag is treated as orientation 1, meaning no rotation and no flip.
            val attribute = exifInterface.getExifAttribute("Orientation") ?: return 1
            return try {
                attribute.getIntValue(exifInterface.byteOrder)
            } catch (e: NumberFormatException) {
                1
            }
        }
    }
}
