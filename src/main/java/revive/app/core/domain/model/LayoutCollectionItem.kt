package revive.app.core.domain.model

import android.os.Parcel
import android.os.Parcelable
import domain.AiVideoFormat
import domain.AiVideoStatus
import domain.Audience

/**
 * One item of a layout collection as the data layer gives it (read from the backend's layout
 * service by collections.CollectionRepository). The UI works with
 * [revive.app.core.ui.model.UiLayoutCollectionItem], mapped from these.
 */
sealed class LayoutCollectionItem {
    abstract val id: Any?

    /** A motion (a video a face can be animated into). */
    data class Motion(
        override val id: Long,
        val updatedAt: Long,
        val title: String,
        val imageUrl: String,
        val videoUrl: String,
        val isPro: Boolean,
        val audience: Audience,
        val width: Int,
        val height: Int,
    ) : LayoutCollectionItem()

    /** A cover: an image that opens [url] (a deep link or a web page) when tapped. */
    data class Cover(
        override val id: Long,
        val updatedAt: Long,
        val type: String,
        val image: String,
        val url: String,
        val audience: Audience,
    ) : LayoutCollectionItem()

    /**
     * An AI-video style. Parcelable, as it travels as a navigation argument to the AI-video
     * gallery, tips and processing screens.
     */
    data class MivoViaStyle(
        override val id: String?,
        val updatedAt: Long,
        val neuralTask: String?,
        val neuralArtStyleId: String?,
        val previewUrl: String?,
        val videoUrl: String?,
        val tip: Parcelable?,
        val videoStatus: AiVideoStatus,
        val videoFormat: AiVideoFormat,
        val title: String = "",
    ) : LayoutCollectionItem(), Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeLong(updatedAt)
            dest.writeString(neuralTask)
            dest.writeString(neuralArtStyleId)
            dest.writeString(previewUrl)
            dest.writeString(videoUrl)
            dest.writeParcelable(tip, flags)
            dest.writeString(videoStatus.name)
            dest.writeString(videoFormat.name)
            dest.writeString(title)
        }

        companion object {
            /** Reads the fields in the order [writeToParcel] writes them. */
            @JvmField
            val CREATOR: Parcelable.Creator<MivoViaStyle> = object : Parcelable.Creator<MivoViaStyle> {
                override fun createFromParcel(parcel: Parcel): MivoViaStyle = MivoViaStyle(
                    id = parcel.readString(),
                    updatedAt = parcel.readLong(),
                    neuralTask = parcel.readString(),
                    neuralArtStyleId = parcel.readString(),
                    previewUrl = parcel.readString(),
                    videoUrl = parcel.readString(),
                    tip = parcel.readParcelable(MivoViaStyle::class.java.classLoader),
                    videoStatus = AiVideoStatus.valueOf(parcel.readString()!!),
                    videoFormat = AiVideoFormat.valueOf(parcel.readString()!!),
                    title = parcel.readString().orEmpty(),
                )

                override fun newArray(size: Int): Array<MivoViaStyle?> = arrayOfNulls(size)
            }
        }
    }

    /** A greeting-card (postcard) style. */
    data class PostcardStyle(
        override val id: String?,
        val updatedAt: Long,
        val title: String,
        val previewUrl: String?,
        val neuralTask: String?,
        val neuralArtStyleId: String?,
    ) : LayoutCollectionItem()

    /** An avatar (rediffusion) style. */
    data class RediffusionStyle(
        override val id: Long,
        val rediffusionId: String?,
        val url: String?,
        val boxedImageUrl: String?,
    ) : LayoutCollectionItem()
}
