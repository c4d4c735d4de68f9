package unnamed

/** Gives the CSRF token for an access token (PlayerApiClient2 passes its cached getCsrfToken). */
class CsrfTokenProvider(private val readString: suspend (String) -> String?) {
    /**
     * Both methods make the same call with the same token.
     */
    suspend fun fetchToken(accessToken: String): String? = readString(accessToken)

    suspend fun getCsrfToken(accessToken: String): String? = readString(accessToken)
}
