package motions

import android.util.Size
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.UiLayoutCollectionItem

/** Maps the data layer's motions to the list model ([MotionRef]) and the card model. */
class MotionMapper {

    /** [item] as listed under [categoryId] (-1: not tied to a category). */
    fun map(item: LayoutCollectionItem.Motion, categoryId: Long): MotionRef = MotionRef(
        id = item.id,
        categoryId = categoryId,
        title = item.title,
        imageUrl = item.imageUrl,
        videoUrl = item.videoUrl,
        isPro = item.isPro,
    )

    /** [item] as a card of collection [collectionId]. */
    fun toUi(item: LayoutCollectionItem.Motion, collectionId: Long): UiLayoutCollectionItem.Motion =
        UiLayoutCollectionItem.Motion(
            id = item.id,
            updatedAt = item.updatedAt,
            versionId = item.updatedAt,
            collectionId = collectionId.toString(),
            contentId = item.id.toString(),
            contentType = "motion",
            title = item.title,
            imageUrl = item.imageUrl,
            actors = emptyList(),
            isPro = item.isPro,
            isAnimatable = true,
            isReactable = false,
            date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(item.updatedAt), ZoneOffset.UTC),
            gifUrl = null,
            mediaSize = if (item.width > 0 && item.height > 0) Size(item.width, item.height) else null,
            videoUrl = item.videoUrl,
        )

    /** A list motion as a card (no date or size known). */
    fun toUi(motion: MotionRef): UiLayoutCollectionItem.Motion =
        toUi(
            LayoutCollectionItem.Motion(
                motion.id, 0L, motion.title, motion.imageUrl, motion.videoUrl, motion.isPro,
                domain.Audience.ALL, 0, 0
            ),
            motion.categoryId
        )
}
