package video.reface.app.data.aivideo.model

import android.os.Parcel
import android.os.Parcelable
import app.ui.model.ParcelCreator

/**
 * An AI video as the backend reports it: its [id], the style it is made in ([style_id]), and its
 * status and format codes; app.ui.model.ParcelCreator(5) reads it back.
 */
data class NetworkAiVideo(
    val id: String?,
    val style_id: String?,
    val status: Int,
    val format: Int,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(style_id)
        dest.writeInt(status)
        dest.writeInt(format)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkAiVideo> = ParcelCreator(5) as Parcelable.Creator<NetworkAiVideo>
    }
}

/**
 * A finished AI-video task as the backend reports it: the result ([res]) and source ([src])
 * URLs, the ML task's id and status, and its [aiVideos]; app.ui.model.ParcelCreator(6) reads it
 * back (the videos counted, without type headers).
 */
data class NetworkAiVideoResult(
    val res: String?,
    val src: String?,
    val mlTaskId: String?,
    val mlTaskStatus: Long,
    val aiVideos: List<NetworkAiVideo>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(res)
        dest.writeString(src)
        dest.writeString(mlTaskId)
        dest.writeLong(mlTaskStatus)
        dest.writeInt(aiVideos.size)
        aiVideos.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<NetworkAiVideoResult> = ParcelCreator(6) as Parcelable.Creator<NetworkAiVideoResult>
    }
}
