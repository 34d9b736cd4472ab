package auth

/**
 * The user's access token together with the state it was issued in.
 */
data class AuthState(val accessToken: String?, val status: AuthStatus)
