package auth

/**
 * Authentication state of the user; stored by name under `authentication_state`.
 */
enum class AuthStatus {
    UNAUTHENTICATED,
    AUTHENTICATED,
}
