package video.reface.app.data.popular.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator

/**
 * A popular content item: its picture and video and their size in pixels;
 * app.offer.ParcelCreator(24) reads it back.
 */
data class PopularContent(
    val id: Int,
    val picUrl: String,
    val videoUrl: String,
    val width: Int,
    val height: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(picUrl)
        dest.writeString(videoUrl)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PopularContent> = ParcelCreator(24) as Parcelable.Creator<PopularContent>
    }
}
