package revive.app.feature.paywall.presentation.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [PaywallResult] in the order its writeToParcel writes it (the app's parcel reader's
 * kind 26): product id, purchase token, then the payload with its class name. [kind] is that
 * reader's kind, kept for the record.
 */
class PaywallResultCreator(val kind: Int) : Parcelable.Creator<PaywallResult> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): PaywallResult = PaywallResult(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(Payload::class.java.classLoader),
    )

    override fun newArray(size: Int): Array<PaywallResult?> = arrayOfNulls(size)
}
