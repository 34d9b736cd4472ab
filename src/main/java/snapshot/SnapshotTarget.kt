package snapshot

/** Maps each value of a stage over an A_2 flow (SwitchingFlow kind 21) to the one passed on. */
interface SnapshotTarget {
    fun snapshot(value: Any?): Any?
}
