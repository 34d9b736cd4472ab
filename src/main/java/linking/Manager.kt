package linking

/** The app's deep-link manager under the name DeeplinkIntentLambda casts to. */
typealias Manager = deeplink.DefaultDeeplinkManager
