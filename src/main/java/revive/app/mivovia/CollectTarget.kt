package revive.app.mivovia

/**
 * The predicate of a filtering stage (SwitchingFlow kind 1): values for which [test] is false are
 * dropped. RemoveOutdatedMivoViaResultsUseCase is one, letting through returns to the foreground.
 */
interface CollectTarget {
    suspend fun test(value: Any?): Boolean
}
