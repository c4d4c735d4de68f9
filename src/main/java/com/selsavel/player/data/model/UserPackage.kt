/*
 * A bought package; its status string drives the three flags below.
 */
package com.selsavel.player.data.model

/**
 * A package the user bought; status is the backend's sale status.
 */
data class UserPackage(
    val saleId: Long,
    val packageId: Long,
    val packageName: String,
    val fromDate: String,
    val toDate: String,
    val status: String,
    val salePrice: String,
    val saleLen: Int,
    val saleLeft: Int,
    val options: List<String>,
    val autoRenew: Int,
    val autoRenewEligible: Boolean
) {
    /**
     * Compared ignoring case, so "ACTIVE" counts too; a status other than these three words leaves
     * all three flags false.
     */
    val isActive: Boolean
        get() = status.equals("active", ignoreCase = true)

    val isFuture: Boolean
        get() = status.equals("future", ignoreCase = true)

    val isEnded: Boolean
        get() = status.equals("ended", ignoreCase = true)
}
