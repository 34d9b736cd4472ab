package revive.app.core.ui.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

/**
 * A face (actor) of a motion, as the UI shows it: its id and the image of the face;
 * app.parcel.ModelParcelCreator's last kind reads it back.
 */
data class UiActor(
    val id: String,
    val imageUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageUrl)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<UiActor> = ModelParcelCreator(29) as Parcelable.Creator<UiActor>
    }
}
