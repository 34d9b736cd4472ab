/*
 * Wraps an animation result so it can pass through a Parcel. Both files go through Java
 * serialization, the Uri goes as a nested parcelable and the watermark flag as an int, and reading
 * mirrors the write order exactly.
 */
package revive.app.feature.result.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

class Animate {

    data class Result(
        val file: File,
        val uri: Uri,
        val hasWatermark: Boolean,
        val blurredResult: File?
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(
                    parcel.readSerializable() as File,
                    parcel.readParcelable<Uri>(Uri::class.java.classLoader)!!,
                    parcel.readInt() != 0,
                    parcel.readSerializable() as File?
                )
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(file)
            parcel.writeParcelable(uri, flags)
            // True is stored as 1 and read back as any nonzero value, so the flag survives the
            // round trip.
            parcel.writeInt(if (hasWatermark) 1 else 0)
            // blurredResult may be null; the parcel records the null, so the nullable cast on the
            // read side yields null.
            parcel.writeSerializable(blurredResult)
        }
    }
}
