package time

/**
 * The wall clock.
 */
class TimeProvider
