package watch

/** Told of every value of a stage (SwitchingFlow kind 17) before it is passed on unchanged. */
interface WatchOwner {
    suspend fun onChange(value: Any?)
}
