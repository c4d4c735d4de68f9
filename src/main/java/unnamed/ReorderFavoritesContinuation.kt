package unnamed

import android.content.Context
import com.selsavel.player.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import unnamed.ApiError as FavoriteError
import unnamed.PlayerApiClient as ApiClient

// The names this file gives PlayerApiClient's CSRF source, HTTP client and retry hook.
private val ApiClient.csrfStore get() = csrfTokenProvider
private val ApiClient.client get() = httpClient
private val ApiClient.csrfRequestHook get() = sessionRefresher

/**
 * Envia la nueva ordenación de favoritos del slot indicado al backend.
 *
 * @param sessionToken Token de sesión del usuario
 * @param channelIds Array ordenado de IDs de canales favoritos
 * @param slot Número de slot de favoritos
 */
suspend fun ApiClient.reorderFavorites(sessionToken: String, channelIds: List<Long>, slot: Int): Result<Unit> {
    // Any exception while building or sending becomes a network_error failure with statusCode 0,
    // so callers always get a Result instead of a throw.
    return try {
        val body = JSONObject().apply {
            put("channelIds", JSONArray(channelIds))
            put("slot", slot)
        }.toString()
        postReorder(sessionToken, body)
    } catch (e: Exception) {
        Result.failure(FavoriteError(
            code = "network_error",
            message = (context as Context).getString(R.string.error_network_short),
            statusCode = 0,
        ))
    }
}

suspend fun ApiClient.saveFavoriteSlot(sessionToken: String, slot: Int, channelIds: List<Long>): Result<Unit> {
    return reorderFavorites(sessionToken, channelIds, slot)
}

private suspend fun ApiClient.postReorder(sessionToken: String, bodyJson: String, isRetry: Boolean = false): Result<Unit> {
    val csrfToken = csrfStore.getCsrfToken(sessionToken) ?: ""
    val body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
    val req = Request.Builder()
        .url("$baseUrl/v3/teamplayer/favorites/reorder")
        .header("Cookie", "v3_at=$sessionToken")
        .header("X-CSRF-Token", csrfToken)
        .post(body)
        .build()

    var respBody = ""
    // The body is read inside use because the response is closed once the block ends.
    val code = client.newCall(req).execute().use { resp ->
        resp.body?.let { respBody = it.string() }
        resp.code
    }

    // 403 CSRF: refresh y retry UNA vez
    if (code == 403 && respBody.contains("csrf") && !isRetry) {
        csrfRequestHook.refresh()
        // Passing isRetry = true limits this to one extra request. A second CSRF 403 falls through
        // to the failure branch.
        return postReorder(sessionToken, bodyJson, isRetry = true)
    }

    return if (code == 200) {
        // The CSRF token is refreshed after a success too, not only after a rejection.
        csrfRequestHook.refresh()
        Result.success(Unit)
    } else {
        Result.failure(FavoriteError(
            code = "fav_reorder_error",
            message = "Failed to reorder favorites: $respBody",
            statusCode = code,
        ))
    }
}
