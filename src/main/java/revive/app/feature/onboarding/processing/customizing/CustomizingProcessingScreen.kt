package revive.app.feature.onboarding.processing.customizing

import androidx.compose.runtime.Composable
import app.events.OnboardingProcessingItem
import app.navigation.destinations.OnboardingCustomizingProcessingDestination
import revive.app.R
import revive.app.feature.onboarding.processing.OnboardingProcessingContent
import revive.app.feature.onboarding.processing.ProcessingArgs

/** The steps the customizing screen ticks off while it counts. */
private val ITEMS = listOf(
    OnboardingProcessingItem(R.string.onboarding_processing_item_answers, emptyList()),
    OnboardingProcessingItem(R.string.onboarding_processing_item_photo, emptyList()),
    OnboardingProcessingItem(R.string.onboarding_processing_item_motion, emptyList()),
)

/**
 * The onboarding's customizing processing screen (OnboardingCustomizingProcessingDestination):
 * the app "customizing itself" from the quiz answers, each step ticked off as the count passes
 * it, then Continue to the offer.
 */
@Composable
fun CustomizingProcessingScreen(viewModel: CustomizingProcessingViewModel) {
    OnboardingProcessingContent(viewModel, R.string.onboarding_processing_customizing_title, ITEMS) { entry ->
        val params = OnboardingCustomizingProcessingDestination.parseArguments(entry.arguments)
        ProcessingArgs(params.processingResult, params.screenCount, params.selectedMotionId)
    }
}
