package revive.app.core.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An AI-video style's photo tip (the `tip` of [LayoutCollectionItem.MivoViaStyle]): an example
 * picture ([imageUrl], captioned [imageText]) and the advice [text] on which photos work. The
 * wrong-photo sheet shows it.
 */
data class AiVideoGalleryTip(
    val imageUrl: String?,
    val text: String?,
    val imageText: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(text)
        dest.writeString(imageText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideoGalleryTip> = object : Parcelable.Creator<AiVideoGalleryTip> {
            override fun createFromParcel(parcel: Parcel): AiVideoGalleryTip =
                AiVideoGalleryTip(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<AiVideoGalleryTip?> = arrayOfNulls(size)
        }
    }
}
