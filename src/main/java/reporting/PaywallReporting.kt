package reporting

import app.offer.OnboardingFull
import app.offer.SubscriptionViewModel
import app.offer.styleVersion

/*
 * What the purchase event (app.offer.SubscriptionEventLogger) says of the paywall a purchase was
 * made on, read from its view model: the paywall's name (its Remote Config key) and variant as
 * the load set them, the onboarding paywall's style version, and the paywall experiment the user
 * is in (Remote Config "experiment_paywall").
 */

fun paywallName(args: SubscriptionViewModel): String = args.analyticsContext.paywallVariantTag

fun paywallVariant(args: SubscriptionViewModel): String = args.analyticsContext.paywallType

fun paywallVersion(args: SubscriptionViewModel): String? = (args.source as? OnboardingFull)?.styleVersion()?.toString()

fun paywallExperiment(args: SubscriptionViewModel): String? = args.config.paywallExperiment()
