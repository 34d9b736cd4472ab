package video.reface.app.data.stablediffusion.model

import android.os.Parcel
import android.os.Parcelable
import app.offer.ParcelCreator

/**
 * A finished avatar pack: its [heading], the [previews] of its generations, when it was made
 * ([createdAt]), the preview it started from, its prompt and whether it was made from selfies;
 * app.offer.ParcelCreator(29) reads it back (the previews counted, without type headers).
 */
data class RediffusionResultPack(
    val id: String,
    val heading: String,
    val previews: List<ResultPreview>,
    val createdAt: Long,
    val basePreviewUrl: String,
    val newPrompt: String,
    val isSelfie: Boolean,
) : Parcelable {
    /** The pack's name as its result card (obvozo/ResultPackItem) reads it: the [heading]. */
    val title: String get() = heading

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(heading)
        dest.writeInt(previews.size)
        previews.forEach { it.writeToParcel(dest, flags) }
        dest.writeLong(createdAt)
        dest.writeString(basePreviewUrl)
        dest.writeString(newPrompt)
        dest.writeInt(if (isSelfie) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<RediffusionResultPack> = ParcelCreator(29) as Parcelable.Creator<RediffusionResultPack>
    }
}
