package app.preview.params

import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

/** The image processing screen's navigation arguments. */
data class ImageProcessingInputParams(val arguments: ImageProcessingScreenArguments)
