package com.selsavel.player.data.model

/**
 * A recording/reminder timer for one programme; times are in milliseconds.
 */
data class ProgramTimer(
    val id: Long = 0,
    val channelId: String,
    val channelName: String,
    val channelNumber: Int,
    val streamUrl: String,
    val programTitle: String,
    val startTime: Long,
    val stopTime: Long,
    val createdAt: Long = System.currentTimeMillis()
)
