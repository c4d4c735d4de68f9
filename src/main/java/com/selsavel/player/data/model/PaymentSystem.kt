/*
 * Describes one payment method and derives display text from it. The name is split at its
 * bracketed part, a bonus or fee label comes from the conversion percent, and preset amounts are
 * parsed from a comma list.
 */
package com.selsavel.player.data.model

import android.content.Context
import com.selsavel.player.R

/**
 * Платёжная система.
 *
 * Особенность: psName может иметь формат «Название [Комментарий]».
 */
data class PaymentSystem(
    val psId: Long,
    val psName: String,
    val psCurrency: String,
    val convertPercent: Double,
    val minPayAmount: Double,
    val maxPayAmount: Double,
    val psAccount: String,
    val payAmounts: String,      // "100,300,500" или "" для свободной суммы
    val typeId: Long,
    val displayOrder: Long
) {
    /** Отображаемое название */
    val displayTitle: String
        get() {
            val bracketIdx = psName.indexOf('[')
            // Because of bracketIdx > 0, a name starting with '[' is shown whole.
            return if (bracketIdx > 0) psName.substring(0, bracketIdx).trim() else psName.trim()
        }

    /** Дополнительная информация в скобках */
    val displayDetails: String?
        get() {
            val open = psName.indexOf('[')
            val close = psName.indexOf(']')
            return if (open >= 0 && close > open) {
                // Takes the text between the first '[' and the first ']', so "Card [Visa]" yields
                // "Visa".
                psName.substring(open + 1, close).trim()
            } else null
        }

    /** Текст комиссии / бонуса */
    fun bonusOrFee(context: Context): String? = when {
        // A negative percent is a bonus and is truncated, so -5.5 shows as "BONUS +5%".
        convertPercent < 0 -> "BONUS +${(-convertPercent).toInt()}%"
        convertPercent > 0 -> context.getString(R.string.fund_commission, convertPercent.toInt())
        else -> null
    }

    /** Список фиксированных сумм, null = свободная */
    fun getFixedAmounts(): List<Double>? {
        if (payAmounts.isBlank()) return null
        // Entries that do not parse are dropped, so "100, x,300" gives [100.0, 300.0]. Text made
        // only of bad entries yields an empty list, not null.
        return payAmounts.split(",").mapNotNull { it.trim().toDoubleOrNull() }
    }
}
