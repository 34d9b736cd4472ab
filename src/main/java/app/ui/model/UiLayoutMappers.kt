/*
 * Maps the data layer's layout models to the models the screens draw. A collection maps its fields
 * across and turns each of its items into a card through toUiItem, passing down its own id. Motion
 * items go through one MotionMapper shared by the whole file. Banners are copied field by field.
 */
package app.ui.model

import android.util.Size
import domain.Gender
import motions.MotionMapper
import revive.app.core.domain.model.LayoutBanner
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.UiLayoutCollectionItem

/*
 * Mapping of the data layer's layout (collections, banners, items) to the models the screens show.
 */

private val motionMapper = MotionMapper()

/** [this] item as a card of collection [collectionId]; AI-video styles are stamped with now. */
fun LayoutCollectionItem.toUiItem(collectionId: Long): UiLayoutCollectionItem = when (this) {
    is LayoutCollectionItem.Motion -> motionMapper.toUi(this, collectionId)
    is LayoutCollectionItem.Cover -> UiLayoutCollectionItem.Cover(id, updatedAt, type, image, url, audience)
    is LayoutCollectionItem.MivoViaStyle -> toUiModel(System.currentTimeMillis())
    is LayoutCollectionItem.PostcardStyle -> UiLayoutCollectionItem.PostcardStyle(
        id = id,
        createdAt = updatedAt,
        neuralTask = neuralTask,
        neuralArtStyleId = neuralArtStyleId,
        mediaSize = null as Size?,
        title = title,
        previewUrl = previewUrl,
    )
    is LayoutCollectionItem.RediffusionStyle -> UiLayoutCollectionItem.RediffusionStyle(
        rediffusionId = rediffusionId,
        id = id,
        boxedImageUrl = boxedImageUrl,
        url = url,
        genders = Gender.entries.toList(),
    )
}

/**
 * The items keep their order, and each one is tagged with this collection's id, so a card knows
 * where it came from. An empty item list gives an empty list. The other fields pass through
 * unchanged.
 */
fun LayoutCollection.toUiModel(): UiLayoutCollection = UiLayoutCollection(
    id = id,
    title = title,
    mlMechanic = mlMechanic,
    items = items.map { it.toUiItem(id) },
    withSeeAll = withSeeAll,
    isPro = isPro,
    nextCursor = nextCursor,
)

/**
 * This is a plain one-to-one copy: no field is derived, filtered or defaulted, so a null in the
 * domain banner stays null here.
 */
fun LayoutBanner.toUiModel(): UiLayoutBanner = UiLayoutBanner(
    id = id,
    resolution = resolution,
    anchorUrl = anchorUrl,
    imageUrl = imageUrl,
    title = title,
    subtitle = subtitle,
    mlMechanic = mlMechanic,
    buttonText = buttonText,
    contentId = contentId,
    size = size,
    audience = audience,
)
