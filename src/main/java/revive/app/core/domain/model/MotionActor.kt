package revive.app.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

/**
 * One face (actor) a motion animates: its detection id [detId] and the [originalImage] it was
 * found on; app.parcel.ModelParcelCreator(17) reads it back.
 */
data class MotionActor(val detId: String, val originalImage: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(detId)
        dest.writeString(originalImage)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<MotionActor> = ModelParcelCreator(17) as Parcelable.Creator<MotionActor>
    }
}
