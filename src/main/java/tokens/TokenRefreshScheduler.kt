package tokens

/**
 * Starts token refreshes through [refresher] and reschedules them when one fails.
 */
class TokenRefreshScheduler(@JvmField val refresher: TokenRefresher)
