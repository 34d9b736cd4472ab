package source

/** Maps each value of a stage (SwitchingFlow kind 3) to the one passed on. */
interface SourceOwner {
    suspend fun map(value: Any?): Any?
}
