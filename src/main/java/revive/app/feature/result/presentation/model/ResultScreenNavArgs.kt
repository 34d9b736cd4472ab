/*
 * Bundles the result-screen arguments with an optional search query and an optional tool list for
 * navigation. The arguments are nested as a parcelable, and every field is read back in write
 * order.
 */
package revive.app.feature.result.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class ResultScreenNavArgs(
    val arguments: ResultScreenArguments,
    val searchQuery: String?,
    val tools: ArrayList<String>?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ResultScreenNavArgs> {
        override fun createFromParcel(parcel: Parcel): ResultScreenNavArgs {
            return ResultScreenNavArgs(
                parcel.readParcelable<ResultScreenArguments>(ResultScreenNavArgs::class.java.classLoader)!!,
                parcel.readString(),
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<ResultScreenNavArgs?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeParcelable(arguments, flags)
            writeString(searchQuery)
            // A null list is recorded as such and createStringArrayList returns null for it, so
            // both nullable fields round-trip unchanged.
            writeStringList(tools)
        }
    }
}
