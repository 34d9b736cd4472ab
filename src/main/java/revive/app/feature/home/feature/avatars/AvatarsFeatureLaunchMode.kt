package revive.app.feature.home.feature.avatars

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How the avatars feature screen was opened; travels as its `launchMode` argument (as JSON, see
 * app.savedstate.serializers.LaunchModeSerializer).
 */
@Serializable
sealed interface AvatarsFeatureLaunchMode {
    /** From the app itself: the avatar styles collection the remote config names. */
    @Serializable
    @SerialName("default")
    data object Default : AvatarsFeatureLaunchMode

    /** From an avatars deep link: the styles of collection [id]. */
    @Serializable
    @SerialName("deeplink")
    data class Deeplink(val id: Long) : AvatarsFeatureLaunchMode
}
