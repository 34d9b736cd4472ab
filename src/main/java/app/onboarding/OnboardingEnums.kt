package app.onboarding

/** The quiz steps of the onboarding, in the order they are asked (serial names in their serializer). */
enum class OnboardingStep { WhoToAnimate, CardsUsecases, MusicDecade, MusicStyles, PreferredStyle, PreferredAnimation, PreferredModification }

/** The paywall the onboarding ends with: the customizing one or the flexible-price one. */
enum class PaywallType { Customizing, FlexPrice }

/** The processing screen the onboarding shows: the counter or the customizing one. */
enum class ProcessingType { Counter, Customizing }
