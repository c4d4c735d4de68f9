/*
 * Session tokens and user identity; lifetimes are in seconds, defaulting to one hour for access
 * and thirty days for refresh.
 */
package com.selsavel.player.data.model

data class AuthSession(
    val accessToken: String,
    val refreshToken: String,
    val userId: Long,
    val userLogin: String,
    val sessionId: String,
    val accessExpiresIn: Int = 3600, // seconds
    val refreshExpiresIn: Int = 2592000, // 30 days
    val showSubscription: Boolean = true,
)
