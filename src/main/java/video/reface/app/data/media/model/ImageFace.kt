package video.reface.app.data.media.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator

/**
 * A face found on an image: its [name], its [faceEncoding] (one list of floats per encoding) and
 * how large it is on the image ([sizeScore]); app.offer.ParcelCreator(19) reads it back.
 */
data class ImageFace(
    val name: String,
    val faceEncoding: List<List<Float>>,
    val sizeScore: Double,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(faceEncoding.size)
        faceEncoding.forEach { encoding ->
            dest.writeInt(encoding.size)
            encoding.forEach { dest.writeFloat(it) }
        }
        dest.writeDouble(sizeScore)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ImageFace> = ParcelCreator(19) as Parcelable.Creator<ImageFace>
    }
}
