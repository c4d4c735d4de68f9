/*
 * Adds or removes a favorite channel slot through a form POST on the IO dispatcher and returns the
 * outcome as a Result. The add flag picks the endpoint path and the error key and message. Non-2xx
 * responses become a failure with the HTTP code, and exceptions become a network failure with code
 * 0.
 */
package unnamed

import com.selsavel.player.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.content.Context
import okhttp3.FormBody
import unnamed.ApiError as FavoriteError
import okhttp3.Request

suspend fun PlayerApiClient.toggleFavorite(
        token: String,
        channelId: Long,
        slot: Int,
        add: Boolean,
    ): Result<Unit> =
        withContext(Dispatchers.IO) {
            val errorKey = if (add) "fav_add_error" else "fav_remove_error"
            val errorRes = if (add) R.string.error_fav_add else R.string.error_fav_remove
            val path = if (add) "/v3/teamplayer/favorites/add" else "/v3/teamplayer/favorites/remove"

            try {
                // A missing CSRF token is sent as an empty header value instead of stopping the
                // request.
                val csrf = csrfTokenProvider.getCsrfToken(token).orEmpty()
                val body = FormBody.Builder()
                    .add("channelId", channelId.toString())
                    .add("slot", slot.toString())
                    .build()
                val request = Request.Builder()
                    .url(baseUrl + path)
                    .addHeader("Cookie", "v3_at=$token")
                    .addHeader("X-CSRF-Token", csrf)
                    .post(body)
                    .build()

                // use closes the response on both paths, including the early failure return.
                httpClient.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        return@withContext Result.failure(FavoriteError(errorKey, (context as Context).getString(errorRes), response.code))
                    }
                }
                Result.success(Unit)
            } catch (e: Exception) {
                // Covers exceptions from the CSRF lookup as well as from the HTTP call.
                Result.failure(FavoriteError("network_error", (context as Context).getString(R.string.error_network_short), 0))
            }
        }
