package revive.app.feature.core.presentation.views.dialogdestination

import android.os.Parcel
import android.os.Parcelable

/** What the dialog destination sends back: which dialog ([dialogId]), how it ended, its payload. */
data class DialogResult(
    val dialogId: Int,
    val action: DialogAction,
    val payload: Parcelable?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(dialogId)
        dest.writeString(action.name)
        dest.writeParcelable(payload, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogResult> = object : Parcelable.Creator<DialogResult> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(parcel: Parcel): DialogResult = DialogResult(
                dialogId = parcel.readInt(),
                action = DialogAction.valueOf(parcel.readString()!!),
                payload = parcel.readParcelable(DialogResult::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<DialogResult?> = arrayOfNulls(size)
        }
    }
}
