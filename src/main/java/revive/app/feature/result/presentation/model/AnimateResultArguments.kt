/*
 * Holds the inputs for the animate result screen and serializes them field by field: two longs, a
 * string, a file through Java serialization and three Uris as nested parcelables. createFromParcel
 * reads them back in that same order and asserts non-null on everything except the placeholder.
 */
package revive.app.feature.result.presentation.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

data class AnimateResultArguments(
    val motionId: Long,
    val collectionId: Long,
    val processingResultId: String,
    val resultFile: File,
    val originalUrl: Uri,
    val resultUrl: Uri,
    val resultPlaceholder: Uri?
) : ResultScreenArguments {

    companion object CREATOR : Parcelable.Creator<AnimateResultArguments> {
        override fun createFromParcel(parcel: Parcel): AnimateResultArguments {
            return AnimateResultArguments(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readSerializable() as File,
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                parcel.readParcelable<Uri>(Uri::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<AnimateResultArguments?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // Swapping two writes of the same type, such as the two longs or two of the Uris,
            // would still parse but would silently exchange their values.
            writeLong(motionId)
            writeLong(collectionId)
            writeString(processingResultId)
            writeSerializable(resultFile)
            writeParcelable(originalUrl, flags)
            writeParcelable(resultUrl, flags)
            writeParcelable(resultPlaceholder, flags)
        }
    }
}
