package revive.app.feature.paywall.presentation.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

/**
 * The typed creator of [PaywallResult]: the app's shared parcel reader (app.parcel.ModelParcelCreator,
 * [kind] 26) reads it in the order its writeToParcel writes it: product id, purchase token, then
 * the payload with its class name.
 */
class PaywallResultCreator(val kind: Int) : Parcelable.Creator<PaywallResult> {
    override fun createFromParcel(parcel: Parcel): PaywallResult =
        ModelParcelCreator(kind).createFromParcel(parcel) as PaywallResult

    override fun newArray(size: Int): Array<PaywallResult?> = arrayOfNulls(size)
}
