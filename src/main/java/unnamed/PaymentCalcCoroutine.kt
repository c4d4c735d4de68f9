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

/** Bucle que refresca el programa actual y el siguiente del canal mientras el scope siga activo. */
internal fun ChannelStore.programRefreshLoop(epgId: String): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        try {
            // Adds the server offset so program lookups use server time, not the device clock.
            val now = System.currentTimeMillis() + serverTimeOffsetMs
            val current = epgRepository.getProgramAt(now, epgId)
            val next = epgRepository.getNextProgram(now, epgId)
            currentProgram.value = current
            nextProgram.value = next
            // Cuanto más cerca está el fin del programa actual, antes se vuelve a consultar
            val delayMs = if (current != null) {
                // Example: stopTime 25 s ahead gives 10 s; already ended gives a 2 s retry until
                // the next program appears.
                val remaining = current.stopTime - now
                when {
                    remaining <= 0L -> 2000L
                    remaining <= 10_000L -> 3000L
                    remaining > 60_000L -> 30_000L
                    else -> 10_000L
                }
            } else {
                10_000L
            }
            delay(delayMs)
        } catch (e: CancellationException) {
            // Rethrown so cancellation ends the loop; the generic catch below would otherwise
            // swallow it and keep polling.
            throw e
        } catch (_: Exception) {
            // Any other failure retries after 10 s instead of ending the loop.
            delay(10_000L)
        }
    }
}

suspend fun PlayerApiClient.fetchPaymentCalc(
    v3Token: String,
    psId: Long,
    fundAmount: String,
    psPayAmount: String
): Result<PaymentCalcResult> {
    // The blocking execute() call needs the IO dispatcher.
    return withContext(Dispatchers.IO) {
        try {
            // A missing CSRF token is sent as an empty header rather than aborting the request.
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
                // A non-JSON body throws here and is reported as network_error by the outer catch.
                val json = JSONObject(bodyStr)
                // An "error" object wins even when "data" is also present; the HTTP status is kept
                // in the error.
                json.optJSONObject("error")?.let { err ->
                    return@withContext Result.failure(FavoriteError(
                        err.optString("code", "error"),
                        err.optString("message", (context as Context).getString(R.string.error_generic)),
                        response.code
                    ))
                }
                val data = json.optJSONObject("data")
                    ?: return@withContext Result.failure(FavoriteError("no_data", (context as Context).getString(R.string.error_no_data), response.code))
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
            // Code 0 marks failures where no HTTP status was obtained.
            Result.failure(FavoriteError("network_error", (context as Context).getString(R.string.error_network_short), 0))
        }
    }
}
