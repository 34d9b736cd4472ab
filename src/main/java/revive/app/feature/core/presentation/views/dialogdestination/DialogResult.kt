/*
 * Returns a dialog's outcome to its caller through a parcel, as id, action and payload in that
 * fixed order. CREATOR hands reading to the shared ParcelCreator, which has to read the fields in
 * the order writeToParcel writes them.
 */
package revive.app.feature.core.presentation.views.dialogdestination

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/** What the dialog destination sends back: which dialog ([dialogId]), how it ended, its payload. */
data class DialogResult(
    val dialogId: Int,
    val action: DialogAction,
    val payload: Parcelable?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dialogId)
        // The action is written as its constant name, not its ordinal, so the reader has to turn
        // that text back into a DialogAction. Renaming a DialogAction constant therefore changes
        // what gets written.
        dest.writeString(action.name)
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = ParcelCreator(17) as Parcelable.Creator<DialogResult>
    }
}
