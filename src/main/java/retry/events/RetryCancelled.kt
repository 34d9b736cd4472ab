package retry.events

/** The retry prompt was dismissed without retrying (the counterpart of [RetryClicked]). */
data object RetryCancelled : RetryClickEvent
