package video.reface.app.data.media.model.image

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import video.reface.app.data.media.model.ImageFace

/**
 * An image with its size in pixels, its file [path] and the [faces] found on it;
 * app.offer.ParcelCreator(21) reads it back (the faces counted, without type headers).
 */
data class ImageInfo(
    val id: String,
    val width: Int,
    val height: Int,
    val path: String,
    val faces: List<ImageFace>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeString(path)
        dest.writeInt(faces.size)
        faces.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = ParcelCreator(21) as Parcelable.Creator<ImageInfo>
    }
}
