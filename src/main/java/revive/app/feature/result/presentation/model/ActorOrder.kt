/*
 * Describes a face's actor slot as either a chosen index or no selection, and each variant has its
 * own Parcelable creator. A value written through writeParcelable on the sealed type is read back
 * through the creator that matches its concrete class.
 */
package revive.app.feature.result.presentation.model

import android.os.Parcel
import android.os.Parcelable

sealed interface ActorOrder : Parcelable {

    data class Selected(val index: Int) : ActorOrder, Parcelable {

        companion object CREATOR : Parcelable.Creator<Selected> {
            override fun createFromParcel(parcel: Parcel): Selected {
                // Only the index travels, so the restored Selected equals the original under
                // data-class equality.
                return Selected(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Selected?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(index)
        }
    }

    object None : ActorOrder, Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker value for the singleton
            parcel.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a static field on None, which Parcelable lookup needs for an
         * object declaration.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<None> =
            object : Parcelable.Creator<None> {
                override fun createFromParcel(parcel: Parcel): None {
                    // Consumes the int written by writeToParcel so the parcel position stays
                    // aligned, then returns the one shared instance.
                    parcel.readInt()
                    return None
                }

                override fun newArray(size: Int): Array<None?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
