/*
 * Runs the face-check pipeline for the pictures in the current display state. Each picture is
 * loaded, and a load failure is logged and surfaced as an error effect. After that, the source
 * pictures go through a similarity check and the loaded results through face-count validation. If
 * every picture passes, the processed contents are emitted; a failed face count instead sends a
 * suppress-cancellation effect. State is updated through OwnerUpdater with the same display state
 * at the start, on each load failure and at the end.
 */
package mivovia.gallery.processing

import galleryui.DisplayContentState
import galleryui.FallbackImageState
import galleryui.LoadedImageState
import revive.app.feature.gallery.data.model.ImageContent

internal suspend fun MivoViaGalleryViewModel.processDisplayImageContentsSuspend() {
    // The cast throws if the current state is not a DisplayContentState, so this must only run
    // while that state is held.
    val displayContentState = container.state.value as DisplayContentState
    // The start is signalled with integer 0 on the unchanged display state, and every later update
    // reuses this same state object.
    setState(OwnerUpdater(displayContentState, 0))

    when (val content = displayContentState.content) {
        is LoadedImageState -> {
            // Load the first image
            // Throws if the slot holds no picture.
            val firstImage = content.mainItem.image?.content as ImageContent
            // The result is a Result value: failure is read below through exceptionOrNull and
            // success through getOrNull, so a load failure does not throw here.
            val firstResult = loadImageContentForFaceCheck(firstImage)

            // Check for exceptions
            val firstError = firstResult.exceptionOrNull()

            // Handle exception
            if (firstError != null) {
                // A failure of the first picture uses 1, the second uses 2 and the fallback uses
                // 3, so each failing slot produces a distinct update.
                setState(OwnerUpdater(displayContentState, 1))
                analyticsTracker.analytics.logException("can't process image", firstError)
                sendEffect { ActionShowImageProcessingError() }
            }
            // After a failure getOrNull is null, so this returns early: the second picture is
            // never loaded and the final update with 4 is skipped.
            val processedFirst = firstResult.getOrNull() ?: return

            // Load the second image
            val secondImage = content.secondaryItem.image?.content as ImageContent
            val secondResult = loadImageContentForFaceCheck(secondImage)

            // Check for exceptions
            val secondError = secondResult.exceptionOrNull()

            // Handle exception
            if (secondError != null) {
                setState(OwnerUpdater(displayContentState, 2))
                analyticsTracker.analytics.logException("can't process image", secondError)
                sendEffect { ActionShowImageProcessingError() }
            }
            // Same early return as for the first picture, taken before the similarity check runs.
            val processedSecond = secondResult.getOrNull() ?: return

            // Check similarity of the source images
            galleryRepository.checkSimilarity(
                listOf(firstImage, secondImage)
            )

            // Validate face count of both processed images
            val isFirstValid = isFaceCountValid(
                imageContent = processedFirst,
                status = content.status
            )

            // The second picture is validated only when the first passes. Either failure sends
            // ActionSuppressCancellation, and nothing is emitted.
            if (!isFirstValid) {
                sendEffect { ActionSuppressCancellation() }
            } else {
                val isSecondValid = isFaceCountValid(
                    imageContent = processedSecond,
                    status = content.status
                )

                if (!isSecondValid) {
                    sendEffect { ActionSuppressCancellation() }
                } else {
                    // If both images are valid, emit the processed contents
                    val contents = arrayListOf(
                        processedFirst,
                        processedSecond
                    )
                    // Contents keep slot order, with the main item first and the secondary item
                    // second.
                    sendEffect {
                        ActionEmitDisplayImageContentsProcessed(
                            contents = contents
                        )
                    }
                }
            }
        }
        is FallbackImageState -> {
            // Load the single fallback image
            val fallbackImage = content.mainItem.image?.content as ImageContent
            val fallbackResult = loadImageContentForFaceCheck(fallbackImage)

            // Check for exceptions
            val fallbackError = fallbackResult.exceptionOrNull()

            // Handle exception
            if (fallbackError != null) {
                setState(OwnerUpdater(displayContentState, 3))
                analyticsTracker.analytics.logException("can't process image", fallbackError)
                sendEffect { ActionShowImageProcessingError() }
            }
            // Same early return as in the loaded branch, so the similarity and face checks need a
            // successful load.
            val processedImage = fallbackResult.getOrNull() ?: return

            // Check similarity of the source image
            galleryRepository.checkSimilarity(
                listOf(fallbackImage)
            )

            // Validate face count of the processed image
            val isFallbackValid = isFaceCountValid(
                imageContent = processedImage,
                status = content.status
            )

            if (!isFallbackValid) {
                sendEffect { ActionSuppressCancellation() }
            } else {
                // If the image is valid, emit the processed contents
                val contents = arrayListOf(processedImage)
                sendEffect {
                    ActionEmitDisplayImageContentsProcessed(
                        contents = contents
                    )
                }
            }
        }
    }
    // This is reached after any face-count outcome or a content type with no matching branch, but
    // not after a load failure, which returned earlier.
    setState(OwnerUpdater(displayContentState, 4))
}
