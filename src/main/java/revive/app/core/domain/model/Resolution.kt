package revive.app.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

/**
 * Pixel size of a piece of layout art (a banner image, a preview) or of a video;
 * app.parcel.ModelParcelCreator(18) reads it back.
 */
data class Resolution(val width: Int, val height: Int) : Parcelable {
    /** Width over height; 1 when the height is unknown (0). */
    val aspectRatio: Float
        get() = if (height == 0) 1f else width.toFloat() / height.toFloat()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(width)
        dest.writeInt(height)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Resolution> = ModelParcelCreator(18) as Parcelable.Creator<Resolution>
    }
}
