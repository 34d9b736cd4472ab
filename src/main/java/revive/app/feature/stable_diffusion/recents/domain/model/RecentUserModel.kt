package revive.app.feature.stable_diffusion.recents.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * One of the user's recent avatar models (a trained face set) with its preview image, as the
 * avatars paywall payload carries it. Written as the app's parcel reader (kind 21) reads it:
 * id, face, preview, gender name, style category name.
 */
data class RecentUserModel(
    val avatarId: String,
    val face: String,
    val previewUri: Uri,
    val avatarGender: String,
    val styleCategory: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(avatarId)
        dest.writeString(face)
        dest.writeParcelable(previewUri, flags)
        dest.writeString(avatarGender)
        dest.writeString(styleCategory)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RecentUserModel> = object : Parcelable.Creator<RecentUserModel> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel) = RecentUserModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readParcelable(Uri::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<RecentUserModel>(size)
        }
    }
}
