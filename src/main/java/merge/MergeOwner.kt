package merge

/**
 * The owner of a merging stage over a StreamFlow: [merge] turns an incoming value into the one
 * passed on (SwitchingFlow kind 4); [update] takes note of a value that is passed on unchanged
 * (kind 5).
 */
interface MergeOwner {
    suspend fun merge(value: Any?): Any?

    suspend fun update(value: Any?)
}
