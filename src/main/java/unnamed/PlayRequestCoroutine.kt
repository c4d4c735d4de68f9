/*
 * Thin wrappers that forward purchase and fund-payment calls to PlayerApiClient, passing false as
 * the last argument.
 */
package unnamed

import com.selsavel.player.data.model.PaymentInitResult as FundPaymentResult
import kotlin.Unit as PlayRequestResult
import java.util.UUID

suspend fun PlayerApiClient.buyWithPaymentResult(
    v3Token: String, csrfToken: String,
    psId: Long, fundAmount: String, psPayAmount: String
): Result<PlayRequestResult> {
    // A new random key is made on each call, so two calls never share one.
    val idempotencyKey = UUID.randomUUID().toString()
    return purchasePackage(v3Token, csrfToken, psId, fundAmount, psPayAmount, idempotencyKey, false)
}

suspend fun PlayerApiClient.initFundPaymentResult(
    v3Token: String, psId: Long, fundAmount: String,
    psPayAmount: String, paymentMethod: String
): Result<FundPaymentResult> {
    return createPaymentRequest(v3Token, psId, fundAmount, psPayAmount, paymentMethod, false)
}
