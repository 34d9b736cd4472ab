package revive.app.core.ui.model.util

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/**
 * An image the user picked or the app shows: its [data] (a content, file or http Uri) and its
 * size in pixels ([width] by [height]; 0 while unknown).
 */
data class Image(
    val data: Uri?,
    val width: Float = 0f,
    val height: Float = 0f,
) : Parcelable {

    /** What an image loader (Coil) loads: the Uri. */
    val source: Any? get() = data

    /** Width over height, or 1 while the size is unknown. */
    val aspectRatio: Float get() = if (width > 0f && height > 0f) width / height else 1f

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(data, flags)
        parcel.writeFloat(width)
        parcel.writeFloat(height)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = ParcelCreator(8) as Parcelable.Creator<Image>
    }
}
