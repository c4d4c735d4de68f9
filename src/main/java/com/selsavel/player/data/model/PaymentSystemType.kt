/*
 * Pairs a type id with Russian and English names and a sort order.
 */
package com.selsavel.player.data.model

data class PaymentSystemType(
    val typeId: Long,
    val typeNameRU: String,
    val typeNameEN: String,
    val displayOrder: Long
)
