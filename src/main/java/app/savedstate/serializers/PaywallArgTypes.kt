package app.savedstate.serializers

import revive.app.feature.paywall.presentation.model.Payload

/**
 * The paywall's `source` argument: a subscription source, the same type and route form as the
 * subscription screen's ([SubscriptionSourceType]).
 */
typealias ItemValueArgType = SubscriptionSourceType

/**
 * The paywall's optional `payload` argument ([Payload], a Parcelable), in the route as its parcel
 * ([ParcelableArgType]).
 */
object PayloadArgType : ParcelableArgType<Payload>(Payload::class.java)
