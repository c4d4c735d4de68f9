/*
 * Turns a bitmap result's drawable into a BitmapDrawable with the requested constraints, and then
 * rebuilds the result around it. A BitmapDrawable whose bitmap config is in supportedBitmapConfigs
 * is reused as it is. Any other drawable is decoded with the config, size, scale and inexact-size
 * flag from the options.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

suspend fun BitmapProvider.loadBitmapRequest(
    source: BitmapResult,
    constraints: BitmapOptions,
    freshness: List<*>,
    freshnessValidator: ScopeFactory,
    lifetime: PlayerHost,
): BitmapResult? {
    val needsRepair = source.drawable
    val assimilated = if (needsRepair is BitmapDrawable) {
        val state = needsRepair.bitmap
        // A bitmap with a null config is checked as ARGB_8888.
        val state2 = state.config ?: Bitmap.Config.ARGB_8888
        if (state2 !in supportedBitmapConfigs) {
            decodeBitmap(needsRepair, constraints.config, constraints.size, constraints.scale, constraints.allowInexactSize)
        } else state
    } else {
        decodeBitmap(needsRepair, constraints.config, constraints.size, constraints.scale, constraints.allowInexactSize)
    }
    val count = freshness.size
    for (index in 0 until count) {
        // A null entry fails with a NullPointerException; any other entry ends the load without a result.
        if (freshness[index] == null) throw NullPointerException()
        unreachable()
        return null
    }
    // The new drawable gets the resources of the lifetime's context.
    val resources = lifetime.context.resources
    // Only the drawable changes; the sampled flag, data source and disk cache key are copied from
    // the source.
    return BitmapResult(
        BitmapDrawable(resources, assimilated),
        source.isSampled,
        source.dataSource,
        source.diskCacheKey,
    )
}
