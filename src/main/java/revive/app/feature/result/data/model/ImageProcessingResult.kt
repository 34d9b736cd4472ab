/*
 * Carries one image-processing outcome through a Parcel. It writes the id, the dimensions and the
 * path, then the faces as a count followed by each element. createFromParcel reads the same fields
 * in the same order, so a change on one side must be mirrored on the other.
 */
package revive.app.feature.result.data.model

import android.os.Parcel
import android.os.Parcelable

data class ImageProcessingResult(
    val id: String,
    val width: Int,
    val height: Int,
    val imagePath: String,
    val imageFaces: List<Parcelable>
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ImageProcessingResult> {
        override fun createFromParcel(parcel: Parcel): ImageProcessingResult {
            val id = parcel.readString()!!
            val width = parcel.readInt()
            val height = parcel.readInt()
            val imagePath = parcel.readString()!!
            // The count drives the loop: with two faces the parcel holds 2 and then two
            // parcelables, which are read back into a list presized to 2.
            val size = parcel.readInt()
            val imageFaces = ArrayList<Parcelable>(size)
            repeat(size) {
                // Each face is resolved through this class's loader, and a null entry fails the
                // non-null assertion.
                imageFaces.add(
                    parcel.readParcelable<Parcelable>(ImageProcessingResult::class.java.classLoader)!!
                )
            }
            return ImageProcessingResult(id, width, height, imagePath, imageFaces)
        }

        override fun newArray(size: Int): Array<ImageProcessingResult?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeInt(width)
            writeInt(height)
            writeString(imagePath)
            writeInt(imageFaces.size)
            for (item in imageFaces) {
                writeParcelable(item, flags)
            }
        }
    }
}
