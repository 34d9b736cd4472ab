package app.offer

/**
 * The subscription sources under the nested names the subscription view model matches them by:
 * each names a class of the one sealed source, [Destination].
 */
object SubscriptionSourceKinds {
    typealias OnboardingOfferSubscriptionSource = PostOnboardingOffer
    typealias OnboardingSubscriptionSource = OnboardingFull
    typealias NewOnboardingPromoSubscriptionSource = app.offer.NewOnboardingPromoSubscriptionSource
    typealias NewOnboardingBannerSubscriptionSource = app.offer.NewOnboardingBannerSubscriptionSource
    typealias RemoveAdsSubscriptionSource = RemoveAdsCounterSource
    typealias SecondSlideSubscriptionSource = OnboardingSlideSource.Second
    typealias ThirdSlideSubscriptionSource = OnboardingSlideSource.Third
    typealias ThirdSlideAltSubscriptionSource = OnboardingSlideSource.ThirdAlt
    typealias FourthSlideSubscriptionSource = OnboardingSlideSource.Fourth
    typealias FourthSlideAltSubscriptionSource = OnboardingSlideSource.FourthAlt
    typealias FifthSlideSubscriptionSource = OnboardingSlideSource.Fifth
}

/**
 * The remove-ads paywall opened from a result screen, shown as a counter paywall over the result:
 * the [counter] value shown, its [title]/[subtitle], the result [preview] (image URI) and the
 * [progress] (0..1) of the counter.
 */
class RemoveAdsCounterSource(
    val counter: Int,
    val title: String?,
    val subtitle: String?,
    val preview: String?,
    val progress: Float,
) : Destination("remove_ads")

/** The paywall opened from one slide of the onboarding's slider; the slider paywall starts at that slide. */
sealed class OnboardingSlideSource(route: String) : Destination(route) {
    object Second : OnboardingSlideSource("onboarding_slide_2")
    object Third : OnboardingSlideSource("onboarding_slide_3")
    object ThirdAlt : OnboardingSlideSource("onboarding_slide_3_alt")
    object Fourth : OnboardingSlideSource("onboarding_slide_4")
    object FourthAlt : OnboardingSlideSource("onboarding_slide_4_alt")
    object Fifth : OnboardingSlideSource("onboarding_slide_5")
}
