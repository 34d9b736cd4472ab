// Stand-in for Audience Network's internal WrappedParcelable (com.facebook.ads.internal.util.parcelable,
// not in the served audience-network-sdk 5.8.0): it carries another parcelable's marshalled bytes
// through a Parcel unchanged.
package com.facebook.ads.internal.util.parcelable

import android.os.Parcel
import android.os.Parcelable

/** The marshalled bytes of a wrapped parcelable, read from and written to a Parcel as one byte array. */
class WrappedParcelable(parcel: Parcel) : Parcelable {
    private val bytes: ByteArray = parcel.createByteArray() ?: ByteArray(0)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeByteArray(bytes)
    }
}
