package app.model

/**
 * The paywall's `source` argument: a subscription source. It is the same class as
 * [app.offer.Destination] (the paywall destination reads it with the subscription source type).
 */
typealias ItemValue = app.offer.Destination
