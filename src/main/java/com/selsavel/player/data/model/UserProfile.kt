/*
 * Account data of the logged-in user, with the balance kept as text.
 */
package com.selsavel.player.data.model

data class UserProfile(
    val userLogin: String,
    val userEmail: String,
    val userBalance: String,
    val groupId: String,
    val userIsTimed: Int,
    val servers: List<ServerOption>
)
