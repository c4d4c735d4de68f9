package com.selsavel.player.data.model

/**
 * A selectable server: id is the value sent to the backend, name the label shown.
 */
data class ServerOption(val id: String, val name: String) {
    /**
     * A blank name, such as "  ", shows the id instead.
     */
    val displayName: String
        get() = name.ifBlank { id }
}
