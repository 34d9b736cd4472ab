/*
 * Performs one of four unrelated operations, chosen by which constructor built the instance. Each
 * constructor sets kind and stores two dependencies in primary and secondary. execute casts those
 * fields, and params, back to the types that kind implies. Kind 0 loads recent user models for a
 * style, kind 1 reports whether the user is not premium, and kind 2 decides whether to show the
 * rate dialog. Kind 3 counts faces in an image. Passing a params object of the wrong type fails
 * with a ClassCastException.
 */
package obmetia.recents

import android.content.Context
import android.net.Uri
import app.flow.retry.SubscriptionManager
import billing.isPremium
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import content.FeatureFlagSource
import coroutines.AppDispatchers
import app.logging.LogSink
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import navigation.Screen
import navigation.ScreenState
import rediffusion.RediffusionRepositoryLegacy
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel
import usecase.BaseRepository
import preferences.UserPreferences
import video.reface.app.data.stablediffusion.model.RediffusionUserModel

class RecentUserModelsProvider : BaseRepository<Any, Any> {

    // Selects which operation execute() performs and how primary/secondary are typed
    val kind: Int
    /**
     * Holds a FeatureFlagSource for kind 0, UserPreferences for kinds 1 and 2, and a Context for
     * kind 3.
     */
    val primary: Any
    /**
     * Holds a RediffusionRepositoryLegacy for kind 0, a SubscriptionManager for kind 1, a
     * FeatureFlagSource for kind 2, and a FaceDetector for kind 3.
     */
    val secondary: Any

    constructor(
        userPrefs: UserPreferences,
        appRemoteConfig: FeatureFlagSource,
        appDispatchers: AppDispatchers
    ) : super(appDispatchers) {
        kind = 2
        primary = userPrefs
        secondary = appRemoteConfig
    }

    constructor(
        userPrefs: UserPreferences,
        subscriptionManager: SubscriptionManager,
        appDispatchers: AppDispatchers
    ) : super(appDispatchers) {
        // True only when the subscription manager reports the user not premium. params is ignored.
        kind = 1
        primary = userPrefs
        secondary = subscriptionManager
    }

    constructor(
        remoteConfig: FeatureFlagSource,
        repository: RediffusionRepositoryLegacy,
        appDispatchers: AppDispatchers
    ) : super(appDispatchers) {
        kind = 0
        primary = remoteConfig
        secondary = repository
    }

    constructor(
        context: Context,
        appDispatchers: AppDispatchers
    ) : super(appDispatchers) {
        kind = 3
        primary = context
        // The builder is used without setting anything, so the detector runs with ML Kit's default
        // face options.
        val options = FaceDetectorOptions.Builder().build()
        Preconditions.checkNotNull(options, "You must provide a valid FaceDetectorOptions.")
        Preconditions.checkNotNull(options, "You must provide a valid FaceDetectorOptions.")
        // The client for these options, through ML Kit's public entry point.
        secondary = FaceDetection.getClient(options)
    }

    override suspend fun execute(params: Any): Any =
        when (kind) {
            // Returns a RecentUserModelsSetup, and expects params to be a StableDiffusion.Style.
            0 -> loadRecentModels(params as StableDiffusion.Style)
            1 -> !(secondary as SubscriptionManager).isPremium()
            // Example with the new-screen flag on: on Home with result_save_count 1 the result is
            // true, and with a count of 0 it is false. With the flag off: on Result with
            // usageCount 2 the result is true, and with 1 it is false, because the check is
            // strictly greater than 1.
            2 -> {
                val userPreferences = primary as UserPreferences
                when {
                    userPreferences.preferences.getBoolean(
                        "rate_app_dialog_shown",
                        false
                    ) -> {
                        false // User already viewed the rate dialog
                    }
                    (secondary as FeatureFlagSource).config.getBoolean("android_new_rate_screen_enabled") -> {
                        val fromScreen = (params as ScreenState).screen
                        val canShowRateDialog = fromScreen == Screen.Home &&
                            userPreferences.preferences.getLong("result_save_count", 0L) >= 1L
                        canShowRateDialog
                    }
                    else -> {
                        val fromScreen = (params as ScreenState).screen
                        val shouldShowRateDialog =
                            fromScreen == Screen.Result &&
                                userPreferences.usageCount() > 1L
                        shouldShowRateDialog
                    }
                }
            }
            else -> countFaces(params as ImageContent)
        }

    /**
     * Counts the faces found in the image; any failure counts as no faces.
     */
    suspend fun countFaces(content: ImageContent): Int = try {
        // A URI that cannot be read throws here. The generic catch below turns that into 0.
        val inputImage = InputImage.fromFilePath(primary as Context, content.image.uri)
        // Tasks.await blocks, so it waits off the main thread.
        val faces = withContext(dispatchers.io) { Tasks.await((secondary as FaceDetector).process(inputImage)) }
        val faceCount = faces.size
        faceCount
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A failure is logged, and 0 is returned, so callers cannot tell a failure apart from an
        // image without faces.
        LogSink.logger.log()
        0
    }

    /**
     * Returns the user models matching the style's model types, together with the processing time.
     * A failed fetch yields an empty model list.
     */
    suspend fun loadRecentModels(params: StableDiffusion.Style): RecentUserModelsSetup {
        // Read before the fetch, so the returned setup always carries a processing time, even when
        // the model list is empty.
        val processingTime = (primary as FeatureFlagSource).getProcessingTime()
        val rediffusionUserModels = (secondary as RediffusionRepositoryLegacy)
            .fetchUserModels(false)
            .getOrDefault(emptyList())
        // Keeps only the models whose type is in the style's list. For example, style types [A]
        // with models of types A, B and A leaves the two A models, in their original order.
        val recentUserModels = rediffusionUserModels
            .filter { rediffusionUserModel ->
                params.modelTypes.contains(
                    rediffusionUserModel.modelType
                )
            }
            .map { rediffusionUserModel: RediffusionUserModel ->
                with(rediffusionUserModel) {
                    RecentUserModel(
                        id,
                        name,
                        Uri.parse(previewUrl),
                        modelType,
                        state
                    )
                }
            }
        return RecentUserModelsSetup(
            models = ArrayList(recentUserModels),
            processingTime = processingTime
        )
    }
}
