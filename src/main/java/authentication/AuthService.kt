package authentication

/**
 * Social sign-in (binding 19) over [authFacade]; AuthSessionManager holds it lazily.
 */
class AuthService(private val authFacade: AuthFacade)
