package app.gallery.screen

import app.offer.Destination
import revive.app.feature.paywall.presentation.model.Payload

/**
 * The paywall's navigation arguments: the subscription [source] it was opened from and the
 * opener's [payload] (returned unchanged in the PaywallResult), if any.
 */
data class PaywallNavArgs(val source: Destination, val payload: Payload?)
