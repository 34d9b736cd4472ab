/*
 * Rebuilds an AvatarsPayload from a Parcel in the order that writeToParcel used. It reads the
 * recent user model through that model's own CREATOR, then the style id, the style name and the
 * source name.
 */
package revive.app.feature.paywall.presentation.model

import android.os.Parcel
import android.os.Parcelable
import styles.StyleSource
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel

class AvatarsPayloadCreator : Parcelable.Creator<Payload.AvatarsPayload> {
    override fun createFromParcel(parcel: Parcel) : Payload.AvatarsPayload {
        return Payload.AvatarsPayload(
            recentUserModel = RecentUserModel.CREATOR.createFromParcel(parcel),
            styleId = parcel.readString()!!,
            styleName = parcel.readString()!!,
            source = StyleSource.valueOf(parcel.readString()!!)
        )
    }

    override fun newArray(size: Int): Array<out Payload.AvatarsPayload?>? {
        return arrayOfNulls(size)
    }
}
