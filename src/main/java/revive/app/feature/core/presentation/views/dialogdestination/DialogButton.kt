package revive.app.feature.core.presentation.views.dialogdestination

import android.os.Parcel
import android.os.Parcelable

/** A dialog button with its label [text]. */
data class DialogButton(val text: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogButton> = object : Parcelable.Creator<DialogButton> {
            override fun createFromParcel(parcel: Parcel): DialogButton = DialogButton(parcel.readString())
            override fun newArray(size: Int): Array<DialogButton?> = arrayOfNulls(size)
        }
    }
}
