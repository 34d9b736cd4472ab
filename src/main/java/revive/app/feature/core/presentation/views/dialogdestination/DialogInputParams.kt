package revive.app.feature.core.presentation.views.dialogdestination

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/**
 * What the dialog destination shows: [title], [content] and up to two buttons. [dialogId] and
 * [payload] come back unchanged in its [DialogResult], so the caller knows which dialog answered
 * and about what.
 */
data class DialogInputParams<T : Parcelable>(
    val dialogId: Int,
    val title: String?,
    val content: String?,
    val positiveBtn: DialogButton?,
    val negativeBtn: DialogButton?,
    val payload: T?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dialogId)
        dest.writeString(title)
        dest.writeString(content)
        writeButton(dest, positiveBtn, flags)
        writeButton(dest, negativeBtn, flags)
        dest.writeParcelable(payload, flags)
    }

    private fun writeButton(dest: Parcel, button: DialogButton?, flags: Int) {
        if (button == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            button.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DialogInputParams<*>> = ParcelCreator(16) as Parcelable.Creator<DialogInputParams<*>>
    }
}
