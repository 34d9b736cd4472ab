package revive.app.core.ui.model

import android.os.Parcelable
import android.util.Size
import app.ui.model.PagerLayoutLambda
import domain.AiVideoFormat
import domain.AiVideoStatus
import domain.Audience
import domain.Gender
import java.time.ZonedDateTime
import layout.Immediate

/**
 * One item of a layout collection as the screens show it (mapped from
 * [revive.app.core.domain.model.LayoutCollectionItem]). Items are layout elements ([Immediate]),
 * so a collection's item list can also hold banners and nested collections.
 */
sealed class UiLayoutCollectionItem : Immediate(21) {

    /** A motion card: a preview image (or gif) with its title, and a pro mark. */
    data class Motion(
        val id: Long,
        val updatedAt: Long,
        val versionId: Long,
        val collectionId: String?,
        val contentId: String?,
        val contentType: String?,
        val title: String?,
        val imageUrl: String?,
        val actors: List<UiActor>,
        val isPro: Boolean,
        val isAnimatable: Boolean,
        val isReactable: Boolean,
        val date: ZonedDateTime,
        val gifUrl: String?,
        val mediaSize: Size?,
        val videoUrl: String? = null,
        val pagerLayout: PagerLayoutLambda = PagerLayoutLambda.DEFAULT,
        /** The card's second line (the backend sends none yet). */
        val description: String = "",
    ) : UiLayoutCollectionItem() {
        val hasVideoPreview: Boolean get() = !videoUrl.isNullOrBlank()

        /** The video its preview plays. */
        val previewUrl: String? get() = videoUrl

        /** Same motion (by id), whatever else differs; false for null. */
        fun sameAs(other: Motion?): Boolean = other != null && other.id == id

        /** Same as [sameAs]; the name the gallery state uses. */
        fun matches(other: Motion?): Boolean = sameAs(other)
    }

    /** A cover: an image that opens [url] when tapped. */
    data class Cover(
        val id: Long,
        val updatedAt: Long,
        val type: String?,
        val image: String?,
        val url: String?,
        val audience: Audience,
    ) : UiLayoutCollectionItem()

    /** An AI-video style card. [createdAt] is when the item was put on screen. */
    data class MivoViaStyle(
        val id: String?,
        val createdAt: Long,
        val neuralTask: String?,
        val neuralArtStyleId: String?,
        val previewUrl: String?,
        val videoUrl: String?,
        val tip: Parcelable?,
        val videoStatus: AiVideoStatus,
        val videoFormat: AiVideoFormat,
        val updatedAt: Long,
    ) : UiLayoutCollectionItem()

    /** A greeting-card style card. */
    data class PostcardStyle(
        val id: String?,
        val createdAt: Long,
        val neuralTask: String?,
        val neuralArtStyleId: String?,
        val mediaSize: Size?,
        val title: String? = null,
        val previewUrl: String? = null,
    ) : UiLayoutCollectionItem()

    /** An avatar (rediffusion) style card. */
    data class RediffusionStyle(
        val rediffusionId: String?,
        val id: Long,
        val boxedImageUrl: String?,
        val url: String?,
        val genders: List<Gender>,
    ) : UiLayoutCollectionItem()
}
