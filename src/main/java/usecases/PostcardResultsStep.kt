package usecases

import app.postcards.processing.RemoveOutdatedPostcardResultsUseCase

/**
 * The removal step of the outdated-postcards flow (OutdatedPostcardCleanupLambda): for each value
 * let through (a return to the foreground) it has [useCase] delete the postcard results expired
 * by then. [now] fixes the cut-off time (epoch ms); null takes the clock at each run.
 */
class PostcardResultsStep(
    private val useCase: RemoveOutdatedPostcardResultsUseCase,
    private val now: Long?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        useCase.removeOutdatedResults(now ?: System.currentTimeMillis())
    }
}
