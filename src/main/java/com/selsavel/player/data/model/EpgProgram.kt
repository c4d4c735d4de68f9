/*
 * Holds one guide entry with millisecond start and stop times and derives its whole-minute length,
 * whether it airs or is over at a given time, and how far it has run.
 */
package com.selsavel.player.data.model

/**
 * Модель телепрограммы (EPG — Electronic Program Guide).
 */
data class EpgProgram(
    val channelId: String,
    val startTime: Long,      // Unix timestamp (ms)
    val stopTime: Long,       // Unix timestamp (ms)
    val title: String,
    val description: String? = null,
    val category: String? = null,
    val iconUrl: String? = null
) {
    val durationMinutes: Int
        get() = ((stopTime - startTime) / 60000).toInt()

    fun isNow(currentTime: Long): Boolean {
        // The range is half-open, so at exactly stopTime the show counts as past, not now.
        return currentTime in startTime until stopTime
    }

    fun isPast(currentTime: Long): Boolean {
        return currentTime >= stopTime
    }

    fun progressPercent(currentTime: Long): Float {
        if (currentTime < startTime) return 0f
        if (currentTime >= stopTime) return 100f
        // This line is reached only when startTime <= currentTime < stopTime, so the divisor is
        // positive; 15 minutes into a 60-minute show gives 25.
        return ((currentTime - startTime).toFloat() / (stopTime - startTime)) * 100f
    }
}
