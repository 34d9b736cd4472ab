/*
 * Builds the paywall and purchase events as parameter maps and hands each one to
 * AnalyticsTracker.trackEvent, so all of them reach the Defaults composite. Every named event
 * carries the tracker's session id under "session_id". Paywall and purchase events drop their null
 * parameters and join list parameters with commas. The raw path, tracker.events.log, goes the same
 * way but adds nothing. SavedData is a Parcelable that writes its fields in a fixed order.
 */
package analytics

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import trackingmodel.PurchaseType

/**
 * The paywall and purchase events (paywall_shown, paywall_closed, purchase_started, purchase,
 * purchase_error, onboarding_paywall_closed), sent through the app's [AnalyticsTracker].
 */
class ReviveAnalytics(private val analyticsTracker: AnalyticsTracker) {
    /** Raw events: `tracker.events.log(name, params)`. */
    val tracker = Tracker(analyticsTracker)

    /**
     * Read on each call rather than stored, so "session_id" always matches the value the tracker
     * itself sends.
     */
    val session: AnalyticsSession get() = analyticsTracker.session

    /**
     * Nesting only: raw events are reached as tracker.events.log(name, params), and both objects
     * share the one tracker.
     */
    class Tracker(analyticsTracker: AnalyticsTracker) {
        val events = Events(analyticsTracker)
    }

    /**
     * Sends the map exactly as given: no session id is added and nulls are kept.
     */
    class Events(private val analyticsTracker: AnalyticsTracker) {
        fun log(name: String, params: Map<String, Any?>) = analyticsTracker.trackEvent(name, params)
    }

    /**
     * Shares paywallEvent with paywallClosed, so both events always carry the same set of keys.
     */
    fun paywallShown(
        skus: List<String>, prices: List<String>, periods: List<String>, source: String, tag: String, type: String,
        placement: String?, screen: String?, step: String?, flow: String?,
    ) = paywallEvent("paywall_shown", skus, prices, periods, source, tag, type, placement, screen, step, flow)

    fun paywallClosed(
        skus: List<String>, prices: List<String>, periods: List<String>, source: String, tag: String, type: String,
        placement: String?, screen: String?, step: String?, flow: String?,
    ) = paywallEvent("paywall_closed", skus, prices, periods, source, tag, type, placement, screen, step, flow)

    /**
     * Lists are joined with ",", so skus ["a","b"] become "a,b" and an empty list becomes "".
     * filterValues removes the keys whose values are null, so with placement, screen, step and
     * flow all null only seven keys are sent.
     */
    private fun paywallEvent(
        name: String, skus: List<String>, prices: List<String>, periods: List<String>, source: String, tag: String,
        type: String, placement: String?, screen: String?, step: String?, flow: String?,
    ) = analyticsTracker.trackEvent(
        name,
        mapOf(
            "session_id" to session.id,
            "skus" to skus.joinToString(","),
            "prices" to prices.joinToString(","),
            "periods" to periods.joinToString(","),
            "source" to source,
            "paywall_variant" to tag,
            "paywall_type" to type,
            "placement" to placement,
            "screen" to screen,
            "step" to step,
            "flow" to flow,
        ).filterValues { it != null },
    )

    /**
     * No filtering here: every parameter is non-null, so all seven keys are always sent.
     */
    fun purchaseStarted(sku: String, price: String, period: String, source: String, tag: String, type: String) =
        analyticsTracker.trackEvent(
            "purchase_started",
            mapOf(
                "session_id" to session.id, "sku" to sku, "price" to price, "period" to period,
                "source" to source, "paywall_variant" to tag, "paywall_type" to type,
            ),
        )

    /** A paid purchase of [productId] on the paywall [paywallName] ([paywallVariant]) opened from [source]. */
    fun logPurchase(
        productId: String, productSuffix: String?, currency: String, source: String, planName: String, planPrice: String,
        paywallName: String, paywallVariant: String, paywallVersion: String?, paywallExperiment: String?, type: PurchaseType,
    ) = analyticsTracker.trackEvent(
        "purchase",
        mapOf(
            "session_id" to session.id, "product_id" to productId, "product_suffix" to productSuffix, "currency" to currency,
            "source" to source, "plan_name" to planName, "plan_price" to planPrice, "paywall_name" to paywallName,
            "paywall_variant" to paywallVariant, "paywall_version" to paywallVersion, "paywall_experiment" to paywallExperiment,
            "purchase_type" to type.name.lowercase(),
        ).filterValues { it != null },
    )

    /**
     * The message falls back twice: message, then error.message, then the class name. So with a
     * null message and an IOException without a message, "java.io.IOException" is sent.
     */
    fun purchaseError(message: String?, error: Throwable) = analyticsTracker.trackEvent(
        "purchase_error",
        mapOf("session_id" to session.id, "message" to (message ?: error.message ?: error.javaClass.name)),
    )

    /**
     * The flag is sent as a Boolean value, not as a string.
     */
    fun onboardingPaywallClosed(styleVersion: Boolean) = analyticsTracker.trackEvent(
        "onboarding_paywall_closed",
        mapOf("session_id" to session.id, "style_version" to styleVersion),
    )

    /**
     * What a saved result is reported with: its [id], where it was made from, the feature's name
     * and its media [format] (when known); app.offer.ParcelCreator(22) reads it back.
     */
    data class SavedData(
        val id: String,
        val entryPoint: EntryPoint,
        val contentSource: ContentSource,
        val featureName: String,
        val format: Format?,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        // The creator reads these values back, so it must read them in exactly this order.
        // Reordering or adding a write here without changing the creator would shift every later
        // field.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(entryPoint.name)
            dest.writeString(contentSource.name)
            dest.writeString(featureName)
            // Parcel cannot hold a null enum name directly, so a 0/1 flag comes first and the name
            // is written only after a 1.
            if (format == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(format.name)
            }
        }

        companion object {
            /**
             * The unchecked cast is needed because ParcelCreator is not typed to SavedData.
             */
            @Suppress("UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<SavedData> = ParcelCreator(22) as Parcelable.Creator<SavedData>
        }
    }
}
