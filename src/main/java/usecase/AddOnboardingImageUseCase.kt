package usecase

import android.net.Uri
import picker.PickSource
import storage.LocalStore

/**
 * Keeps the photo the user gave the onboarding quiz: the picked image (with where it came from)
 * and, once processed, the processed image, in the app's preferences, where the onboarding
 * processing screens read them.
 */
class AddOnboardingImageUseCase(private val store: LocalStore) {

    /** Records a picked photo [uri] from [source]; a new pick replaces the previous one. */
    suspend operator fun invoke(uri: Uri, source: PickSource) {
        store.putString(KEY_IMAGE_URI, uri.toString())
        store.putString(KEY_IMAGE_SOURCE, source.name)
        store.putString(KEY_PROCESSED_IMAGE, null)
    }

    /** Records the processed image of the picked photo. */
    suspend operator fun invoke(processingResult: String) {
        store.putString(KEY_PROCESSED_IMAGE, processingResult)
    }

    companion object {
        const val KEY_IMAGE_URI = "onboarding_image_uri"
        const val KEY_IMAGE_SOURCE = "onboarding_image_source"
        const val KEY_PROCESSED_IMAGE = "onboarding_processed_image"
    }
}
