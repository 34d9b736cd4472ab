package clock

/**
 * Current wall-clock time, replaceable in tests.
 */
fun interface TimeSource {
    fun currentTimeMillis(): Long
}
