/*
 * Carries a computed payment amount as text, its currency, an optional minimum and flags for fixed
 * or too-low amounts.
 */
package com.selsavel.player.data.model

data class PaymentCalcResult(
    val psPayAmount: String,
    val currency: String,
    val fixed: Boolean = false,
    val minPayAmount: String? = null,
    val tooLowFund: Boolean = false,
    val tooLowPs: Boolean = false
)
