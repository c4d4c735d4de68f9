/*
 * A playlist with its source url, optional EPG url and channel count.
 */
package com.selsavel.player.data.model

data class Playlist(
    val id: Long,
    val name: String,
    val url: String,
    val epgUrl: String?,
    val lastUpdated: Long,
    val channelCount: Int
)
