package watch

/**
 * The predicate of a filtering stage (SwitchingFlow kind 18): values for which [test] is false are
 * dropped. The outdated-postcards clean-up uses it the way the AI-video one uses CollectTarget.
 */
interface WatchTarget {
    suspend fun test(value: Any?): Boolean
}
