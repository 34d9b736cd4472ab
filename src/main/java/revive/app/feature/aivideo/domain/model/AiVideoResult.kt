package revive.app.feature.aivideo.domain.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator
import revive.app.core.domain.model.Resolution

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
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideoResult> = ParcelCreator(2) as Parcelable.Creator<AiVideoResult>
    }
}

/** One video of an [AiVideoResult]: its [url], a still of its input ([id]: the input image url) and its [resolution] (null when unknown). */
data class AiVideo(
    val id: String,
    val url: String,
    val resolution: Resolution?,
) : Parcelable {
    /** A video whose resolution the backend gives as text, "WxH" (unknown when not in that form). */
    constructor(id: String, url: String, resolution: String) : this(
        id,
        url,
        resolution.split('x').mapNotNull { it.toIntOrNull() }.takeIf { it.size == 2 }?.let { Resolution(it[0], it[1]) },
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeParcelable(resolution, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<AiVideo> = ParcelCreator(1) as Parcelable.Creator<AiVideo>
    }
}
