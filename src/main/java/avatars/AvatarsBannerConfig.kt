package avatars

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * Remote config value of the avatars main banner (content.KEY_AVATARS_MAIN_BANNER_V2). No caller
 * reads a field of it yet. Remote Config stores a default as its toString(), so that is the JSON form.
 */
@Serializable
class AvatarsBannerConfig {
    override fun toString(): String = Json.encodeToString(serializer(), this)
}
