package auth

/**
 * The signed-in (or anonymous) user: id, empty when none is stored, and auth state.
 */
data class AuthUser(val userId: String, val auth: AuthState)
