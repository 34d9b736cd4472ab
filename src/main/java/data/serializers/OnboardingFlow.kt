package data.serializers

/**
 * Which offer the onboarding ends with (remote config `android_onboarding_flow`): the offer over
 * the customizing processing, or over the counter one. The quiz falls back to [CUSTOMIZING].
 */
enum class OnboardingFlow { COUNTER, CUSTOMIZING }
