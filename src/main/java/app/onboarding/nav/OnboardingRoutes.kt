package app.onboarding.nav

import android.content.Context
import android.content.ContextWrapper
import android.graphics.BitmapFactory
import android.net.Uri
import app.navigation.destinations.OnboardingCounterProcessingDestination
import app.navigation.destinations.OnboardingCustomizingProcessingDestination
import app.navigation.host.NavHostHelper
import app.savedstate.serializers.ProcessingResultArgType
import config.FeatureFlags
import data.serializers.OnboardingFlow
import java.io.File
import revive.app.MainActivity
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult
import storage.LocalStore
import usecase.AddOnboardingImageUseCase

/**
 * Where the onboarding goes after the quiz: its photo (the one AddOnboardingImageUseCase kept)
 * becomes the [ProcessingResult] the processing screens animate; Remote Config's onboarding flow
 * picks the counter or the customizing processing screen (customizing unless it says counter);
 * the processing screens open the rate-app step ([rateAppRoute]) over themselves.
 */
object OnboardingRoutes {

    /**
     * The quiz photo as a processing result: the processed image if there is one, else the picked
     * one; its size is read from the file. Null when the quiz kept no photo.
     */
    fun quizPhoto(context: Context, store: LocalStore): ProcessingResult? {
        val uri = store.getString(AddOnboardingImageUseCase.KEY_PROCESSED_IMAGE, null)
            ?: store.getString(AddOnboardingImageUseCase.KEY_IMAGE_URI, null)
            ?: return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        runCatching {
            val parsed = Uri.parse(uri)
            if (parsed.scheme == null || parsed.scheme == "file") {
                BitmapFactory.decodeFile(File(parsed.path ?: uri).path, bounds)
            } else {
                context.contentResolver.openInputStream(parsed)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            }
        }
        return ProcessingResult(
            id = uri.hashCode().toUInt().toString(16),
            width = bounds.outWidth.coerceAtLeast(0),
            height = bounds.outHeight.coerceAtLeast(0),
            imageUri = uri,
            faces = emptyList(),
            resultFlag = false,
            detectedFaceCount = 0,
        )
    }

    /** The processing screen of [flow] (customizing when null) for [result]. */
    fun processingRoute(flow: OnboardingFlow?, result: ProcessingResult, screenCount: Int, selectedMotionId: String?): String =
        if (flow == OnboardingFlow.COUNTER) {
            OnboardingCounterProcessingDestination.toRoute(
                OnboardingCounterProcessingInputParams(result, screenCount, selectedMotionId)
            ).route
        } else {
            OnboardingCustomizingProcessingDestination.toRoute(
                OnboardingCustomizingProcessingInputParams(result, screenCount, selectedMotionId)
            ).route
        }

    /** The onboarding rate-app step over a processing screen, with the same arguments. */
    fun rateAppRoute(result: ProcessingResult, screenCount: Int, selectedMotionId: String?): String =
        buildString {
            append("onboarding_rate_app_screen/")
            append(ProcessingResultArgType.serializeValue(result))
            append("/").append(screenCount)
            append("?selectedMotionId=")
            append(if (selectedMotionId == null) "%02null%03" else NavHostHelper.encodeArg(selectedMotionId))
        }

    /** Remote Config's onboarding flow, through the activity's config source; null outside it. */
    suspend fun onboardingFlow(context: Context): OnboardingFlow? =
        activity(context)?.let { FeatureFlags(it.configSource).current()?.onboardingFlow }

    private fun activity(context: Context): MainActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is MainActivity) return c
            c = c.baseContext
        }
        return null
    }
}
