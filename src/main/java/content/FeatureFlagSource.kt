/*
 * Supplies in-app default values for remote config keys, grouped by the integer kind passed at
 * construction. getDefaultFlags picks one map per kind, with kinds 0 to 6 named and every other
 * value sharing the AI video map. isEnabled and getProcessingTime do not read these maps; they
 * query the injected ConfigSource, so they see whatever that source holds for the key. The key
 * strings are top-level constants shared by all kinds.
 */
package content

import avatars.AvatarsBannerConfig
import flags.FlagDefaults
import config.ConfigSource
import kotlinx.serialization.json.Json
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime

/**
 * In-app default values for remote config flags; [kind] selects which group of flags is returned.
 */
class FeatureFlagSource(
    val config: ConfigSource,
    private val kind: Int,
) : FlagDefaults {

    /**
     * Values mix Boolean, Int, Long, String and object types, so the map is typed Any. Any kind
     * outside 0 to 6, including negative values, falls to the else branch.
     */
    override fun getDefaultFlags(): Map<String, Any> = when (kind) {
        0 -> buildMap {
            put(
                KEY_AVATARS_MAIN_BANNER_V2,
                AvatarsBannerConfig()
            )
            // getProcessingTime reads this key with getString and passes it through Json.decodeFromString. The
            // default goes through Json.encodeToString rather than being stored as the
            // RediffusionProcessingTime itself.
            put(KEY_PROCESSING_TIME, Json.encodeToString(RediffusionProcessingTime.serializer(), RediffusionProcessingTime.DEFAULT))
            put(KEY_STABLE_DIFFUSION_MODEL, "6-photos")
            // 2197L is boxed as a Long, while the other category ids below (10135, 10402, 10400)
            // are boxed as Int, so the default's runtime type differs between these keys.
            put(KEY_STABLE_DIFFUSION_CATEGORY_ID, 2197L)
        }
        1 -> buildMap {
            put(KEY_AI_AVATARS_REJECTED, false)
            put(KEY_AI_AVATARS_TAB_REJECTED,false)
            put(KEY_POSTCARDS_REJECTED, false)
            put(KEY_IMAGE_UPSCALER_REJECTED, false)
        }
        2 -> buildMap {
            put(KEY_LIVE_PORTRAIT_REJECTED, false)
            put(KEY_LIVE_PORTRAIT_ANIMALS_REJECTED, false)
        }
        // Kind 3 supplies no defaults at all.
        3 -> emptyMap()
        4 -> buildMap {
            put(KEY_LIPSYNC_FREE_TRY_COUNT, 1)
            put(KEY_LIPSYNC_RESULT_PAYWALL_ENABLED, false)
        }
        5 -> buildMap {
            put(KEY_SEARCH_POPULAR_CATEGORY_ID, 10135)
        }
        6 -> buildMap{
            // This value is a Long; the other three postcard defaults in this map are Int.
            put(KEY_PROCESSING_TIME_POSTCARDS, 10L)
            put(KEY_POSTCARDS_STYLES_IN_PACK_COUNT, 10)
            put(KEY_POSTCARDS_PHOTO_COMPRESSION, 1500)
            put(KEY_POSTCARDS_CATEGORY_ID, 10402)
        }
        else -> buildMap {
            put(KEY_AI_VIDEO_ENABLED, false)
            put(KEY_AI_VIDEO_CATEGORY_ID, 10400)
            put(KEY_AI_VIDEO_MAX_PROCESSING_COUNT, 1)
        }
    }

    /**
     * Whether this group's feature is on (the remote flag, else its in-app default): avatars for
     * kind 0, postcards for kind 6, AI video for the rest.
     */
    fun isEnabled(): Boolean = config.getBoolean(
        when (kind) {
            // The boolean from config is returned unchanged, not negated. For these *_REJECTED
            // constants, true therefore means the feature is on, which matches their "_enabled"
            // key strings.
            0 -> KEY_AI_AVATARS_REJECTED
            6 -> KEY_POSTCARDS_REJECTED
            else -> KEY_AI_VIDEO_ENABLED
        }
    )

    /**
     * Decodes the JSON value of [KEY_PROCESSING_TIME] from [config].
     */
    fun getProcessingTime(): RediffusionProcessingTime = config.getString(KEY_PROCESSING_TIME)
        .let { raw -> Json.decodeFromString(RediffusionProcessingTime.serializer(), raw) }
}

const val KEY_PROCESSING_TIME = "android_processing_time_diffusion"
const val KEY_STABLE_DIFFUSION_MODEL = "android_stable_diffusion_model"
const val KEY_STABLE_DIFFUSION_CATEGORY_ID = "android_stable_diffusion_category_id"
const val KEY_AVATARS_MAIN_BANNER_V2 = "android_avatars_main_banner"
const val KEY_LIPSYNC_FREE_TRY_COUNT = "android_lipsync_free_try_count"
const val KEY_LIPSYNC_RESULT_PAYWALL_ENABLED = "android_lipsync_result_paywall_enabled"
/**
 * Several constants named *_REJECTED map to "..._enabled" strings, and KEY_IMAGE_UPSCALER_REJECTED
 * maps to a rate-screen key. Go by the string value, not the Kotlin name.
 */
const val KEY_AI_AVATARS_REJECTED = "android_avatars_enabled"
const val KEY_AI_AVATARS_TAB_REJECTED = "android_app_start_avatars_tab_open_enabled"
const val KEY_POSTCARDS_REJECTED = "android_postcards_enabled"
const val KEY_PROCESSING_TIME_POSTCARDS = "android_processing_time_postcards"
const val KEY_POSTCARDS_STYLES_IN_PACK_COUNT = "android_postcards_styles_in_pack_count"
const val KEY_POSTCARDS_PHOTO_COMPRESSION = "android_postcards_photo_compression"
const val KEY_POSTCARDS_CATEGORY_ID = "android_postcards_category_id"
const val KEY_IMAGE_UPSCALER_REJECTED = "android_new_rate_screen_enabled"
const val KEY_SEARCH_POPULAR_CATEGORY_ID = "android_seearch_popular_category_id"
const val KEY_LIVE_PORTRAIT_REJECTED = "android_liveportrait_enabled"
const val KEY_LIVE_PORTRAIT_ANIMALS_REJECTED = "android_liveportrait_animal_processing_enabled"
const val KEY_AI_VIDEO_ENABLED = "android_ai_video_enabled"
const val KEY_AI_VIDEO_MAX_PROCESSING_COUNT = "android_ai_video_max_processing_count"
const val KEY_AI_VIDEO_CATEGORY_ID = "android_ai_video_category_id"
