package mivovia.gallery.processing

import galleryui.DisplayContentState
import galleryui.FallbackImageState
import galleryui.LoadedImageState
import revive.app.feature.gallery.data.model.ImageContent

/**
 * Requires the current state to be DisplayContent, otherwise the cast fails. The first image is
 * always loaded before the second, and a failed load stops the second from being loaded.
 */
internal suspend fun MivoViaGalleryViewModel.processDisplayImageContentsSuspend() {
    val displayContentState = container.state.value as DisplayContentState
    val displayContentState2 = displayContentState
    // Every later state update copies this snapshot, so any state change made while the images
    // load is overwritten.
    setState(OwnerUpdater(displayContentState, 0))

    when (val StatusBadge = displayContentState2.content) {
        is LoadedImageState -> {
            // Load the first image
            val LoadedImagefirstHolder = StatusBadge.mainItem
            // Throws if the slot holds no picture.
            val LoadedImagegetImage = LoadedImagefirstHolder.image?.content
            val ImageContent = LoadedImagegetImage as ImageContent
            val fileName = ImageContent
            val destinationType = loadImageContentForFaceCheck(fileName)

            // Check for exceptions
            val exception7 = destinationType.exceptionOrNull()

            // Handle exception
            if (exception7 != null) {
                // The early return below skips the final reset, so loading has to be cleared here
                // on failure.
                setState(OwnerUpdater(displayContentState, 1))
                analyticsTracker.analytics.logException("can't process image", exception7)
                sendEffect { ActionShowImageProcessingError() }
            }
            // A failed load ends the function here, after the error has been shown.
            val processedFirst = destinationType.getOrNull() ?: return

            // Load the second image
            val LoadedImagesecondHolder = StatusBadge.secondaryItem
            val LoadedImagegetImage2 = LoadedImagesecondHolder.image?.content
            val ImageContent2 = LoadedImagegetImage2 as ImageContent
            val fileName2 = ImageContent2
            val exceptionInfo = loadImageContentForFaceCheck(fileName2)

            // Check for exceptions
            val exception8 = exceptionInfo.exceptionOrNull()

            // Handle exception
            if (exception8 != null) {
                // Same as the first image: the return below skips the final reset.
                setState(OwnerUpdater(displayContentState, 2))
                analyticsTracker.analytics.logException("can't process image", exception8)
                sendEffect { ActionShowImageProcessingError() }
            }
            val processedSecond = exceptionInfo.getOrNull() ?: return

            // Check similarity of the source images
            galleryRepository.checkSimilarity(
                listOf(ImageContent, ImageContent2)
            )

            // Validate face count of both processed images
            val isExceptionsValid = isFaceCountValid(
                imageContent = processedFirst,
                status = StatusBadge.status
            )

            // The second image is checked only if the first passes, and both are checked against
            // the same status. Failing either check emits the same action.
            if (!isExceptionsValid) {
                sendEffect { ActionSuppressCancellation() }
            } else {
                val isLocalValid = isFaceCountValid(
                    imageContent = processedSecond,
                    status = StatusBadge.status
                )

                if (!isLocalValid) {
                    sendEffect { ActionSuppressCancellation() }
                } else {
                    // If both images are valid, emit the processed contents
                    val emitActionArg3 = arrayListOf(
                        processedFirst,
                        processedSecond
                    )
                    // The contents keep the order first, second.
                    sendEffect {
                        ActionEmitDisplayImageContentsProcessed(
                            contents = emitActionArg3
                        )
                    }
                }
            }
        }
        is FallbackImageState -> {
            // Load the single fallback image
            val LoadedImagefirstHolder2 = StatusBadge.mainItem
            val LoadedImagegetImage3 = LoadedImagefirstHolder2.image?.content
            val ImageContent3 = LoadedImagegetImage3 as ImageContent
            val fileName3 = ImageContent3
            val fallbackResult = loadImageContentForFaceCheck(fileName3)

            // Check for exceptions
            val exception9 = fallbackResult.exceptionOrNull()

            // Handle exception
            if (exception9 != null) {
                // The return below skips the final reset, so loading is cleared here.
                setState(OwnerUpdater(displayContentState, 3))
                analyticsTracker.analytics.logException("can't process image", exception9)
                sendEffect { ActionShowImageProcessingError() }
            }
            val processedImage = fallbackResult.getOrNull() ?: return

            // Check similarity of the source image
            galleryRepository.checkSimilarity(
                listOf(ImageContent3)
            )

            // Validate face count of the processed image
            val isFallbackValid = isFaceCountValid(
                imageContent = processedImage,
                status = StatusBadge.status
            )

            if (!isFallbackValid) {
                sendEffect { ActionSuppressCancellation() }
            } else {
                // If the image is valid, emit the processed contents
                val emitActionArg4 = arrayListOf(processedImage)
                sendEffect {
                    ActionEmitDisplayImageContentsProcessed(
                        contents = emitActionArg4
                    )
                }
            }
        }
    }
    // Reached on every path that doesn't return early, including a failed face count check.
    setState(OwnerUpdater(displayContentState, 4))
}
