package revive.app.feature.onboarding.processing.counter

import androidx.compose.runtime.Composable
import app.navigation.destinations.OnboardingCounterProcessingDestination
import revive.app.R
import revive.app.feature.onboarding.processing.OnboardingProcessingContent
import revive.app.feature.onboarding.processing.ProcessingArgs

/**
 * The onboarding's counter processing screen (OnboardingCounterProcessingDestination): the quiz
 * photo's animation being prepared, shown as a count to 100 %, then Continue to the offer.
 */
@Composable
fun CounterProcessingScreen(viewModel: CounterProcessingViewModel) {
    OnboardingProcessingContent(viewModel, R.string.onboarding_processing_counter_title, emptyList()) { entry ->
        val params = OnboardingCounterProcessingDestination.parseArguments(entry.arguments)
        ProcessingArgs(params.processingResult, params.screenCount, params.selectedMotionId)
    }
}
