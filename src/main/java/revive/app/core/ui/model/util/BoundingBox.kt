package revive.app.core.ui.model.util

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/**
 * A face's (or image part's) box: its top-left [position] and its [size] (width as x, height as
 * y), in the units of its points. Both points are written one after the other, with no markers.
 */
data class BoundingBox(val position: Point, val size: Point) : Parcelable {

    /** The box's right edge. */
    val right: Float get() = position.x.toFloat() + size.x.toFloat()

    /** The box's bottom edge. */
    val bottom: Float get() = position.y.toFloat() + size.y.toFloat()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        position.writeToParcel(parcel, flags)
        size.writeToParcel(parcel, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BoundingBox> = ParcelCreator(7) as Parcelable.Creator<BoundingBox>
    }
}
