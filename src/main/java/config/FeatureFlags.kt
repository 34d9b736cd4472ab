package config

import contract.AnimatedImageGrid3by3
import data.serializers.OnboardingFlow
import contract.ChoosePhoto
import contract.ImageGrid2by2
import contract.ImageItem
import contract.OnboardingPage
import contract.VideoDeck
import contract.VideoItem
import contract.VideoRow
import contract.WheelItem
import contract.WheelPicker
import quiz.QuizCard
import selection.AutoSelectMode

/**
 * The onboarding quiz's remote settings. Remote Config's `android_onboarding_quiz_pages` names the
 * quiz pages in order, comma-separated (image_grid, animated_grid, video_row, video_deck, wheel,
 * choose_photo); unknown names are skipped, and an empty value gives every page in that order.
 * Page content (pictures and clips) comes from the app's onboarding assets.
 */
class FeatureFlags(private val config: ConfigSource) {

    /**
     * The onboarding's remote settings as they stand now: the animation file id
     * (`android_onboarding_animation_id`, null when unset) and the flow the onboarding ends with
     * (`android_onboarding_flow`: counter or customizing, null when unset or unknown). Null when
     * Remote Config cannot be read.
     */
    suspend fun current(): OnboardingSettings? = runCatching {
        OnboardingSettings(
            animationId = config.getString(KEY_ANIMATION_ID).ifBlank { null },
            onboardingFlow = config.getString(KEY_ONBOARDING_FLOW).trim().uppercase()
                .let { name -> OnboardingFlow.entries.firstOrNull { it.name == name } },
        )
    }.getOrNull()

    suspend fun onboardingPages(): List<OnboardingPage> {
        val names = config.getString(KEY_ONBOARDING_PAGES)
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }
            .ifEmpty { DEFAULT_PAGES }
        return names.mapNotNull(::page)
    }

    private fun page(name: String): OnboardingPage? = when (name) {
        "image_grid" -> ImageGrid2by2("What do you want to bring to life?", images(4, "grid"))
        "animated_grid" -> AnimatedImageGrid3by3("Which styles do you like?", images(9, "animated"))
        "video_row" -> VideoRow(
            "Pick the motion you like most",
            (1..3).map { VideoItem("$ASSETS/video_row_$it.mp4", AutoSelectMode) },
        )
        "video_deck" -> VideoDeck(
            "Tell us about yourself",
            listOf(
                QuizCard("old_photos", "Do you have old family photos?", "$ASSETS/deck_1.mp4"),
                QuizCard("share", "Do you share photos with friends?", "$ASSETS/deck_2.mp4"),
                QuizCard("cards", "Do you send greeting cards?", "$ASSETS/deck_3.mp4"),
            ),
        )
        "wheel" -> {
            val items = listOf("Under 18", "18-24", "25-34", "35-44", "45-54", "55+").map(::WheelItem)
            WheelPicker("How old are you?", items, items[2])
        }
        "choose_photo" -> ChoosePhoto("Choose a photo to animate")
        else -> null
    }

    private fun images(count: Int, prefix: String): List<ImageItem> =
        (1..count).map { ImageItem("$ASSETS/${prefix}_$it.webp", AutoSelectMode) }

    companion object {
        const val KEY_ONBOARDING_PAGES = "android_onboarding_quiz_pages"
        const val KEY_ANIMATION_ID = "android_onboarding_animation_id"
        const val KEY_ONBOARDING_FLOW = "android_onboarding_flow"
        private const val ASSETS = "file:///android_asset/onboarding"
        private val DEFAULT_PAGES = listOf("image_grid", "animated_grid", "video_row", "video_deck", "wheel", "choose_photo")
    }
}

/** A snapshot of the onboarding's remote settings ([FeatureFlags.current]). */
data class OnboardingSettings(val animationId: String?, val onboardingFlow: OnboardingFlow?)
