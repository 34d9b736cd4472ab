package revive.app.feature.stable_diffusion.avatars.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import domain.Gender
import java.io.Serializable

/** The stable-diffusion (avatars) feature's domain types. */
object StableDiffusion {

    /**
     * An avatar style (pack): [id] is its rediffusion id, [purchaseInfo] the in-app product that
     * unlocks one generation of it (null for a free style), [genders] the genders it is made for;
     * app.offer.ParcelCreator(26) reads it back.
     */
    data class Style(
        val id: String,
        val purchaseInfo: PurchaseInfo?,
        val title: String,
        val previewUrl: String,
        val genders: List<Gender>,
    ) : Serializable, Parcelable {
        /** The model types (a trained model's gender, lower case) this style can be drawn from. */
        val modelTypes: List<String> get() = genders.map { it.name.lowercase() }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeParcelable(purchaseInfo, flags)
            dest.writeString(title)
            dest.writeString(previewUrl)
            dest.writeInt(genders.size)
            genders.forEach { dest.writeString(it.name) }
        }

        companion object {
            @Suppress("UNCHECKED_CAST")
            @JvmField
            val CREATOR: Parcelable.Creator<Style> = ParcelCreator(26) as Parcelable.Creator<Style>
        }
    }
}
