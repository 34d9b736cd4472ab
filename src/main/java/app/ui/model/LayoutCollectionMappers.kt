/*
 * Converts the MivoViaStyle collection item between its domain and UI models. The domain model has
 * no creation time.
 */
package app.ui.model

import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.UiLayoutCollectionItem

/**
 * createdAt comes from the caller, and every other field is copied across by name.
 */
fun LayoutCollectionItem.MivoViaStyle.toUiModel(createdAt: Long) =
    UiLayoutCollectionItem.MivoViaStyle(
        id = id,
        createdAt = createdAt,
        neuralTask = neuralTask,
        neuralArtStyleId = neuralArtStyleId,
        previewUrl = previewUrl,
        videoUrl = videoUrl,
        tip = tip,
        videoStatus = videoStatus,
        videoFormat = videoFormat,
        updatedAt = updatedAt,
    )

/**
 * createdAt is dropped here, so a round trip through both mappers keeps it only if the caller
 * passes it back in.
 */
fun UiLayoutCollectionItem.MivoViaStyle.toDomainModel() =
    LayoutCollectionItem.MivoViaStyle(
        id = id,
        updatedAt = updatedAt,
        neuralTask = neuralTask,
        neuralArtStyleId = neuralArtStyleId,
        previewUrl = previewUrl,
        videoUrl = videoUrl,
        tip = tip,
        videoStatus = videoStatus,
        videoFormat = videoFormat,
    )
