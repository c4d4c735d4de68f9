package com.selsavel.player.data.model

/**
 * The backend's price check for a purchase; message is set when the check failed.
 */
data class PurchaseCheckResult(
    val priceUsd: Double,
    val days: Int,
    val currentBalance: Double?,
    val finalBalance: Double?,
    val needAmount: Double?,
    val enough: Boolean,
    val discountPct: Double?,
    val buyFromDate: String?,
    val buyToDate: String?,
    val message: String? = null
)
