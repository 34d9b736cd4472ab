/*
 * Holds the in-app product id that buys a paid avatar style and parcels it as one string. It is
 * also Serializable, so a Style holding one can be written with writeSerializable.
 */
package revive.app.feature.stable_diffusion.avatars.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** The Play product ([sku], an in-app product) a paid avatar style is bought with. */
data class PurchaseInfo(val sku: String) : Serializable, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(sku)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseInfo> = object : Parcelable.Creator<PurchaseInfo> {
            // checkNotNull throws IllegalStateException if the parcel has null where sku was
            // written.
            override fun createFromParcel(parcel: Parcel): PurchaseInfo = PurchaseInfo(checkNotNull(parcel.readString()))

            override fun newArray(size: Int): Array<PurchaseInfo?> = arrayOfNulls(size)
        }
    }
}
