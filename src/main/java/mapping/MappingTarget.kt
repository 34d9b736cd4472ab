package mapping

/** Maps each value of a stage over a KindFlow (SwitchingFlow kind 15) to the one passed on. */
interface MappingTarget {
    suspend fun map(value: Any?): Any?
}
