package video.reface.app.data.stablediffusion.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ModelParcelCreator

/**
 * One generated avatar of a result pack: its [resultId], [previewUrl] and whether it is a video;
 * app.parcel.ModelParcelCreator(1) reads it back.
 */
data class ResultItemPreview(val resultId: String, val previewUrl: String, val isVideo: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resultId)
        dest.writeString(previewUrl)
        dest.writeInt(if (isVideo) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResultItemPreview> = ModelParcelCreator(1) as Parcelable.Creator<ResultItemPreview>
    }
}

/**
 * The preview of one generation of a result pack: its [items], the [generationsHash] that names
 * the generation and a [resultPreviewUrl]; app.parcel.ModelParcelCreator(2) reads it back (the
 * counted items first).
 */
data class ResultPreview(
    val generationsHash: String,
    val resultPreviewUrl: String,
    val items: List<ResultItemPreview>,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(generationsHash)
        dest.writeString(resultPreviewUrl)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResultPreview> = ModelParcelCreator(2) as Parcelable.Creator<ResultPreview>
    }
}
