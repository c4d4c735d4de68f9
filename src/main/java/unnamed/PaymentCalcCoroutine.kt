/*
 * Calls the payment calculation endpoint on Dispatchers.IO and turns the reply into a Result. It
 * fetches a CSRF token for the v3 token, then POSTs the three values as a form with the token
 * cookie and a CSRF header. An "error" object takes precedence over "data", and a missing "data"
 * gives a no_data failure. Any exception gives network_error with status 0. Messages come from
 * string resources, read through context cast to Context.
 */
package unnamed

import com.selsavel.player.R
import com.selsavel.player.data.model.PaymentCalcResult
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import android.content.Context
import okhttp3.FormBody
import unnamed.ApiError as FavoriteError
import okhttp3.Request
import org.json.JSONObject

suspend fun PlayerApiClient.fetchPaymentCalc(
    v3Token: String,
    psId: Long,
    fundAmount: String,
    psPayAmount: String
): Result<PaymentCalcResult> {
    return withContext(Dispatchers.IO) {
        try {
            // A null CSRF token is sent as an empty header rather than stopping the call.
            val csrf = csrfTokenProvider.getCsrfToken(v3Token) ?: ""
            val body = FormBody.Builder()
                .add("psId", psId.toString())
                .add("fundAmount", fundAmount)
                .add("psPayAmount", psPayAmount)
                .build()
            val request = Request.Builder()
                .url("$baseUrl/v3/fund/payment-calc")
                .header("Cookie", "v3_at=$v3Token")
                .header("X-CSRF-Token", csrf)
                .method("POST", body)
                .build()
            httpClient.newCall(request).execute().use { response ->
                val bodyStr = response.body?.string() ?: ""
                // An empty or non-JSON body makes JSONObject throw, which leads to the
                // network_error failure below.
                val json = JSONObject(bodyStr)
                // The code defaults to "error", the message to the generic string, and the HTTP
                // status is kept.
                json.optJSONObject("error")?.let { err ->
                    return@withContext Result.failure(FavoriteError(
                        err.optString("code", "error"),
                        err.optString("message", (context as Context).getString(R.string.error_generic)),
                        response.code
                    ))
                }
                val data = json.optJSONObject("data")
                    ?: return@withContext Result.failure(FavoriteError("no_data", (context as Context).getString(R.string.error_no_data), response.code))
                // Missing fields fall back to "0", "USD" and false; a blank or missing
                // minPayAmount becomes null.
                Result.success(PaymentCalcResult(
                    psPayAmount      = data.optString("psPayAmount", "0"),
                    currency         = data.optString("currency", "USD"),
                    fixed            = data.optBoolean("fixed", false),
                    minPayAmount     = data.optString("minPayAmount", "").ifBlank { null },
                    tooLowFund       = data.optBoolean("tooLowFund", false),
                    tooLowPs         = data.optBoolean("tooLowPs", false)
                ))
            }
        } catch (_: Exception) {
            Result.failure(FavoriteError("network_error", (context as Context).getString(R.string.error_network_short), 0))
        }
    }
}
