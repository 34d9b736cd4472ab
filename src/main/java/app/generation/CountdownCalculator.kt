package app.generation

/** The countdown shown while an avatar generation runs. */
object CountdownCalculator {
    /**
     * Whole minutes (rounded up) until [deadlineMillis]. Past the deadline a generation that is
     * still running ([attempt] > 0: the backend said it is not done yet) shows one minute more
     * rather than zero, which would end the countdown.
     */
    fun remainingMinutes(attempt: Int, deadlineMillis: Long, now: Long = System.currentTimeMillis()): Long {
        val left = deadlineMillis - now
        return when {
            left > 0 -> (left + 59_999) / 60_000
            attempt > 0 -> 1
            else -> 0
        }
    }
}
