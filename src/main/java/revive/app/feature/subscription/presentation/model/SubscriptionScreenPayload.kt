package revive.app.feature.subscription.presentation.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * What the screen that opens the subscription screen hands it and gets back in
 * [revive.app.feature.subscription.presentation.SubscriptionResult]: a [title] that overrides the
 * paywall's configured one, and the data the opener needs to carry on after the paywall.
 */
@Serializable
sealed class SubscriptionScreenPayload : Parcelable {
    /** A title shown instead of the paywall config's; null keeps the config's. */
    open val title: String? get() = null

    override fun describeContents(): Int = 0

    /** The paywall shown over a finished result ([resultUri]), which the opener shows again afterwards. */
    @Serializable
    data class SubscriptionWithResult(val resultUri: String) : SubscriptionScreenPayload() {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(resultUri)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubscriptionWithResult> = object : Parcelable.Creator<SubscriptionWithResult> {
                override fun createFromParcel(source: Parcel) = SubscriptionWithResult(source.readString().orEmpty())
                override fun newArray(size: Int) = arrayOfNulls<SubscriptionWithResult>(size)
            }
        }
    }
}
