/*
 * Carries the outcome of starting a payment: its mode and link, plus optional HTML, amount,
 * currency, account or error.
 */
package com.selsavel.player.data.model

data class PaymentInitResult(
    val mode: PaymentMode,
    val paymentLink: String,
    val html: String? = null,
    val payAmount: String? = null,
    val currency: String? = null,
    val psAccount: String? = null,
    val error: String? = null
)
