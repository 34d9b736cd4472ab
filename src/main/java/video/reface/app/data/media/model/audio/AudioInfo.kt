/*
 * Carries an audio file's path and title through a Parcel, written as path then title.
 */
package video.reface.app.data.media.model.audio

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator

/** An audio file: its [path] and [title]; app.offer.ParcelCreator(20) reads it back. */
data class AudioInfo(val path: String, val title: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The reader behind CREATOR has to read the strings in this same order.
        dest.writeString(path)
        dest.writeString(title)
    }

    companion object {
        /**
         * The cast is unchecked, so a wrong type from ParcelCreator(20) would only show where it
         * is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AudioInfo> = ParcelCreator(20) as Parcelable.Creator<AudioInfo>
    }
}
