/*
 * Value holder for one package: numeric id, display name and price.
 */
package com.selsavel.player.data.model

data class AvailablePackage(
    val packageId: Long,
    val packageName: String,
    val packagePrice: Double
)
