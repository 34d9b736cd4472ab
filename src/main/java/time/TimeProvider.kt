package time

/**
 * The wall clock.
 */
class TimeProvider {
    /** Now, in epoch milliseconds. */
    fun now(): Long = System.currentTimeMillis()
}
