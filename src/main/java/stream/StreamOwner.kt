package stream

/**
 * Picks what a stage over a SourceStream passes on (SwitchingFlow kind 14): [select] returns the
 * value to emit, or null to drop the incoming one.
 */
interface StreamOwner {
    suspend fun select(value: Any?): Any?
}
