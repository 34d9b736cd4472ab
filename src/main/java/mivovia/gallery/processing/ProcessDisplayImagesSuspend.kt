package mivovia.gallery.processing

import app.flow.collect.StateHolder
import revive.app.feature.aivideo.gallery.contract.AiVideoGalleryState
import revive.app.feature.aivideo.gallery.contract.FallbackImageState
import revive.app.feature.aivideo.gallery.contract.LoadedImageState
import revive.app.feature.gallery.data.model.ImageContent

/**
 * Requires the current state to be DisplayContent, otherwise the cast fails. The first image is
 * always loaded before the second, and a failed load stops the second from being loaded.
 */
internal suspend fun MivoViaGalleryViewModel.processDisplayImageContentsSuspend() {
    val displayContentState = (stateHolder.flow as StateHolder<*>).value as AiVideoGalleryState.DisplayContent
    val displayContentState2 = displayContentState
    // Every later state update copies this snapshot, so any state change made while the images
    // load is overwritten.
    updateState { displayContentState.copy(isLoading = true) }

    when (val StatusBadge = displayContentState2.first) {
        is LoadedImageState -> {
            // Load the first image
            val LoadedImagefirstHolder = StatusBadge.firstHolder
            // Throws if the holder is null or its image is not an ImageContent.
            val LoadedImagegetImage = LoadedImagefirstHolder!!.image
            val ImageContent = LoadedImagegetImage as ImageContent
            val fileName = ImageContent
            val destinationType = loadImageContentForFaceCheck(fileName)

            // Check for exceptions
            val exception7 = destinationType.exceptionOrNull()

            // Handle exception
            if (exception7 != null) {
                // The early return below skips the final reset, so loading has to be cleared here
                // on failure.
                updateState { displayContentState.copy(isLoading = false) }
                analyticsTracker.logger.error("can't process image", exception7)
                emitAction { ActionShowImageProcessingError() }
            }
            // A failed load ends the function here, after the error has been shown.
            val processedFirst = destinationType.getOrNull() ?: return

            // Load the second image
            val LoadedImagesecondHolder = StatusBadge.secondHolder
            val LoadedImagegetImage2 = LoadedImagesecondHolder!!.image
            val ImageContent2 = LoadedImagegetImage2 as ImageContent
            val fileName2 = ImageContent2
            val exceptionInfo = loadImageContentForFaceCheck(fileName2)

            // Check for exceptions
            val exception8 = exceptionInfo.exceptionOrNull()

            // Handle exception
            if (exception8 != null) {
                // Same as the first image: the return below skips the final reset.
                updateState { displayContentState.copy(isLoading = false) }
                analyticsTracker.logger.error("can't process image", exception8)
                emitAction { ActionShowImageProcessingError() }
            }
            val processedSecond = exceptionInfo.getOrNull() ?: return

            // Check similarity of the source images
            galleryRepository.checkSimilarity(
                listOf(ImageContent, ImageContent2)
            )

            // Validate face count of both processed images
            val isExceptionsValid = isFaceCountValid(
                image = processedFirst,
                faceCount = StatusBadge.status
            )

            // The second image is checked only if the first passes, and both are checked against
            // the same status. Failing either check emits the same action.
            if (!isExceptionsValid) {
                emitAction { ActionSuppressCancellation() }
            } else {
                val isLocalValid = isFaceCountValid(
                    image = processedSecond,
                    faceCount = StatusBadge.status
                )

                if (!isLocalValid) {
                    emitAction { ActionSuppressCancellation() }
                } else {
                    // If both images are valid, emit the processed contents
                    val emitActionArg3 = arrayListOf(
                        processedFirst,
                        processedSecond
                    )
                    // The contents keep the order first, second.
                    emitAction {
                        ActionEmitDisplayImageContentsProcessed(
                            contents = emitActionArg3
                        )
                    }
                }
            }
        }
        is FallbackImageState -> {
            // Load the single fallback image
            val LoadedImagefirstHolder2 = StatusBadge.firstHolder
            val LoadedImagegetImage3 = LoadedImagefirstHolder2!!.image
            val ImageContent3 = LoadedImagegetImage3 as ImageContent
            val fileName3 = ImageContent3
            val fallbackResult = loadImageContentForFaceCheck(fileName3)

            // Check for exceptions
            val exception9 = fallbackResult.exceptionOrNull()

            // Handle exception
            if (exception9 != null) {
                // The return below skips the final reset, so loading is cleared here.
                updateState { displayContentState.copy(isLoading = false) }
                analyticsTracker.logger.error("can't process image", exception9)
                emitAction { ActionShowImageProcessingError() }
            }
            val processedImage = fallbackResult.getOrNull() ?: return

            // Check similarity of the source image
            galleryRepository.checkSimilarity(
                listOf(ImageContent3)
            )

            // Validate face count of the processed image
            val isFallbackValid = isFaceCountValid(
                image = processedImage,
                faceCount = StatusBadge.status
            )

            if (!isFallbackValid) {
                emitAction { ActionSuppressCancellation() }
            } else {
                // If the image is valid, emit the processed contents
                val emitActionArg4 = arrayListOf(processedImage)
                emitAction {
                    ActionEmitDisplayImageContentsProcessed(
                        contents = emitActionArg4
                    )
                }
            }
        }
    }
    // Reached on every path that doesn't return early, including a failed face count check.
    updateState { displayContentState.copy(isLoading = false) }
}
