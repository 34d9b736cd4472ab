package state

/** Told of every value of a stage (SwitchingFlow kind 2) before it is passed on unchanged. */
interface StateObserver {
    suspend fun onState(value: Any?)
}
