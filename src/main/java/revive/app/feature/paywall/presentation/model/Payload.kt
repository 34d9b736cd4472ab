/*
 * Defines the sealed family of Parcelable payloads that can accompany a paywall result.
 * AvatarsPayload writes its user model, its style fields and its source name, and
 * AvatarsPayloadCreator reads them back in that order.
 */
package revive.app.feature.paywall.presentation.model

import android.os.Parcel
import android.os.Parcelable
import styles.StyleSource
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel

sealed interface Payload : Parcelable {

    data class AvatarsPayload(
        val recentUserModel: RecentUserModel,
        val styleId: String,
        val styleName: String,
        val source: StyleSource,
    ) : Payload {

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which is how Android's Parcelable
             * machinery finds the creator.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<AvatarsPayload> = AvatarsPayloadCreator()
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            recentUserModel.writeToParcel(dest, flags)
            dest.writeString(styleId)
            dest.writeString(styleName)
            // The enum is stored by name, so renaming a StyleSource constant prevents parcels
            // written under the old name from being read back.
            dest.writeString(source.name)
        }
    }
}
