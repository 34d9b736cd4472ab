package app.offer

import data.serializers.OnboardingFlow

/**
 * The onboarding's last effect: open the offer of [onboardingFlow], over the prepared animation
 * at [animationFilePath], after [durationMillis] of the motion, from [progress] (0..1).
 */
data class OfferRequest(
    val onboardingFlow: OnboardingFlow,
    val animationFilePath: String,
    val durationMillis: Int,
    val progress: Float,
)
