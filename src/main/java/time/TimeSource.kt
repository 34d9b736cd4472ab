package time

/**
 * The clock view models stamp things with (the wall clock). [kind] is the number the DI graph
 * builds it with (one onboarding screen passes 14); it does not change the time.
 */
class TimeSource(@JvmField val kind: Int = 0) {
    /** Now, in epoch milliseconds. */
    fun now(): Long = System.currentTimeMillis()
}
