/*
 * Parcelable outcome of a paywall purchase. It holds the product id, the purchase token and an
 * optional Payload, written in that order.
 */
package revive.app.feature.paywall.presentation.model

import android.os.Parcel
import android.os.Parcelable


data class PaywallResult(
    val productId: String,
    val purchaseToken: String,
    val payload: Payload?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaywallResult> = PaywallResultCreator(
            26
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(purchaseToken)
        // writeParcelable records the payload's class before its data, so both null and any
        // Payload subtype can be restored with readParcelable.
        dest.writeParcelable(payload, flags)
    }
}
