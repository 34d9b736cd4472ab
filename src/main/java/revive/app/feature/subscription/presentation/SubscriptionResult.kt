package revive.app.feature.subscription.presentation

import android.os.Parcel
import android.os.Parcelable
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
        /** Reads the fields in [writeToParcel]'s order (as the app's ParcelCreator(0) does). */
        @JvmField
        val CREATOR: Parcelable.Creator<SubscriptionResult> = object : Parcelable.Creator<SubscriptionResult> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) = SubscriptionResult(
                source.readInt() != 0,
                source.readString(),
                source.readParcelable(SubscriptionResult::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<SubscriptionResult>(size)
        }
    }
}
