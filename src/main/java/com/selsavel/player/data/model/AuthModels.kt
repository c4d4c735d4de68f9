package com.selsavel.player.data.model

/**
 * Volatile: a list set on one thread is seen by formatServerDisplay on any other.
 */
@Volatile
private var cachedServers: List<ServerOption> = emptyList()

/**
 * Remembers the server list last loaded with the profile, for [formatServerDisplay].
 */
fun setCachedServers(servers: List<ServerOption>) {
    cachedServers = servers
}

/**
 * The display name of the server with this id, or the id itself when the server is not known.
 */
fun formatServerDisplay(serverId: String): String =
    cachedServers.firstOrNull { it.id == serverId }?.displayName ?: serverId
