package com.google.android.gms.internal.firebase_auth_api

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

/*
 * Stand-in for two of Firebase Authentication's nested safe-parcel objects (not served): the TOTP
 * info of a TotpMultiFactorInfo (zzahp) and the credential info of a provider's user info (zzahr),
 * which app.offer.ParcelCreator reads through their CREATORs. The app uses none of their fields,
 * so each is written as an empty safe-parcel object and read by skipping whatever fields it holds.
 */

class zzahp : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeEmptyObject(dest)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzahp> = EmptyObjectCreator(::zzahp) { arrayOfNulls(it) }
    }
}

class zzahr : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = writeEmptyObject(dest)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzahr> = EmptyObjectCreator(::zzahr) { arrayOfNulls(it) }
    }
}

private fun writeEmptyObject(dest: Parcel) {
    SafeParcelWriter.finishObjectHeader(dest, SafeParcelWriter.beginObjectHeader(dest))
}

/** Reads one safe-parcel object, skipping its fields, and gives [create]'s object. */
private class EmptyObjectCreator<T>(
    private val create: () -> T,
    private val array: (Int) -> Array<T?>,
) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        while (parcel.dataPosition() < end) {
            SafeParcelReader.skipUnknownField(parcel, SafeParcelReader.readHeader(parcel))
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return create()
    }

    override fun newArray(size: Int): Array<T?> = array(size)
}
