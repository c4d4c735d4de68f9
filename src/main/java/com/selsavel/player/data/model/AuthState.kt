/*
 * Three authentication states, of which only Authenticated carries data, the session.
 */
package com.selsavel.player.data.model

sealed class AuthState {
    data object Loading : AuthState()
    data object NotAuthenticated : AuthState()
    data class Authenticated(val session: AuthSession) : AuthState()
}
