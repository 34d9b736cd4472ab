package app.mivovia

/**
 * The removal step of the outdated-results flow: for each value let through (a return to the
 * foreground) it has [useCase] delete the results expired by then. [now] fixes the cut-off time
 * (epoch ms); null takes the clock at each run.
 */
class OutdatedResultsRemoval(
    private val useCase: RemoveOutdatedMivoViaResultsUseCase,
    private val now: Long?
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        useCase.removeOutdatedResults(now ?: System.currentTimeMillis())
    }
}
