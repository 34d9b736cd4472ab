/*
 * Carries a dialog button's label across parcels. Only the nullable text is written, so the shared
 * ParcelCreator behind CREATOR has to read back exactly one nullable string.
 */
package revive.app.feature.core.presentation.views.dialogdestination

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/** A dialog button with its label [text]. */
data class DialogButton(val text: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DialogButton> = ParcelCreator(15) as Parcelable.Creator<DialogButton>
    }
}
