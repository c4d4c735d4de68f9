package com.selsavel.player.data.model

/**
 * A playlist offered by the backend: its id, name, device list and download link.
 */
data class PlaylistInfo(val id: String, val name: String, val devices: String, val link: String)
