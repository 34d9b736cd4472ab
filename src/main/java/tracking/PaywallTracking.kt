package tracking

import app.offer.Destination
import app.offer.NewOnboardingBannerSubscriptionSource
import app.offer.NewOnboardingPromoSubscriptionSource
import app.offer.NewOnboardingSubscriptionSource
import app.offer.OnboardingFull
import app.offer.OnboardingSlideSource
import app.offer.PostOnboardingOffer

/*
 * Where a paywall was opened, as paywall events report it: placement (onboarding or in-app),
 * screen (the source's route), step (onboarding slide) and flow (onboarding flow).
 */

private val Destination.isOnboarding: Boolean
    get() = this is OnboardingFull || this is NewOnboardingSubscriptionSource || this is NewOnboardingBannerSubscriptionSource ||
        this is NewOnboardingPromoSubscriptionSource || this is OnboardingSlideSource || this is PostOnboardingOffer

fun Destination.paywallPlacement(): String = if (isOnboarding) "onboarding" else "in_app"

fun Destination.paywallScreen(): String = route

fun Destination.paywallStep(): String? = (this as? OnboardingSlideSource)?.route

fun Destination.paywallFlow(): String? = when (this) {
    is NewOnboardingSubscriptionSource, is NewOnboardingBannerSubscriptionSource, is NewOnboardingPromoSubscriptionSource -> "new_onboarding"
    is OnboardingFull, is OnboardingSlideSource, is PostOnboardingOffer -> "onboarding"
    else -> null
}
