package revive.app.core.ui.model.util

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/**
 * A point on an image: [x] and [y] either in pixels (absolute boxes) or as fractions 0..1 of the
 * image's width and height (relative boxes). Numbers travel through a parcel as serializables.
 */
data class Point(val x: Number, val y: Number) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(x as java.io.Serializable)
        parcel.writeSerializable(y as java.io.Serializable)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Point> = ParcelCreator(9) as Parcelable.Creator<Point>
    }
}
