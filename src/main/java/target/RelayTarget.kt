package target

/** Maps each value of a relaying stage (SwitchingFlow kinds 19 and 20); see RelayCollector. */
interface RelayTarget {
    suspend fun relay(value: Any?): Any?
}
