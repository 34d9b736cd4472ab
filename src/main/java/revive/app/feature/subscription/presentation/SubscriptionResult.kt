package revive.app.feature.subscription.presentation

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

/**
 * What the subscription screen returns to the screen that opened it: whether the user is
 * subscribed now ([isSubscribed]), the [token] the screen reports (the source's name) and the
 * opener's [payload], unchanged.
 */
data class SubscriptionResult(
    val isSubscribed: Boolean,
    val token: String?,
    val payload: SubscriptionScreenPayload?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isSubscribed) 1 else 0)
        dest.writeString(token)
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionResult> = ParcelCreator(0) as Parcelable.Creator<SubscriptionResult>
    }
}
