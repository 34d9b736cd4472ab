package revive.app.feature.aivideo.domain.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A finished AI-video generation as the result screen shows it: the generation [id], the style
 * it was made in ([mask]: the style id, [fid]: the style title), when it was made ([createdAt],
 * epoch ms) and its [videos].
 */
data class AiVideoResult(
    val id: String,
    val mask: String,
    val fid: String,
    val createdAt: Long,
    val videos: List<AiVideo>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(mask)
        dest.writeString(fid)
        dest.writeLong(createdAt)
        dest.writeInt(videos.size)
        videos.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideoResult> = object : Parcelable.Creator<AiVideoResult> {
            override fun createFromParcel(parcel: Parcel): AiVideoResult = AiVideoResult(
                id = checkNotNull(parcel.readString()),
                mask = checkNotNull(parcel.readString()),
                fid = checkNotNull(parcel.readString()),
                createdAt = parcel.readLong(),
                videos = List(parcel.readInt()) { AiVideo.CREATOR.createFromParcel(parcel) },
            )

            override fun newArray(size: Int): Array<AiVideoResult?> = arrayOfNulls(size)
        }
    }
}

/** One video of an [AiVideoResult]: its [url], a still of its input ([id]: the input image url) and its [resolution] ("WxH"). */
data class AiVideo(
    val id: String,
    val url: String,
    val resolution: String,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(resolution)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideo> = object : Parcelable.Creator<AiVideo> {
            override fun createFromParcel(parcel: Parcel): AiVideo =
                AiVideo(checkNotNull(parcel.readString()), checkNotNull(parcel.readString()), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<AiVideo?> = arrayOfNulls(size)
        }
    }
}
