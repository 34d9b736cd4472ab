package app.savedstate.serializers

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import encoding.RouteEncoder
import kotlinx.serialization.json.Json
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode

/**
 * The navigation-argument type of an [AvatarsFeatureLaunchMode]: written into routes as its JSON
 * text ([serializer]) and kept in the bundle as that same text.
 */
class LaunchModeSerializer private constructor() : ArgumentType<AvatarsFeatureLaunchMode?>() {

    /** Launch mode ⇄ JSON text, the form it takes in a route. */
    val serializer: DestinationsNavTypeSerializer<AvatarsFeatureLaunchMode> =
        object : DestinationsNavTypeSerializer<AvatarsFeatureLaunchMode> {
            override fun toRouteString(value: AvatarsFeatureLaunchMode): String =
                Json.encodeToString(AvatarsFeatureLaunchMode.serializer(), value)

            override fun fromRouteString(routeStr: String): AvatarsFeatureLaunchMode =
                Json.decodeFromString(AvatarsFeatureLaunchMode.serializer(), routeStr)
        }

    override fun put(bundle: Bundle, key: String, value: AvatarsFeatureLaunchMode?) {
        bundle.putString(key, value?.let(serializer::toRouteString))
    }

    override fun get(bundle: Bundle, key: String): AvatarsFeatureLaunchMode? =
        bundle.getString(key)?.let(serializer::fromRouteString)

    override fun get(savedStateHandle: SavedStateHandle, key: String): AvatarsFeatureLaunchMode? =
        savedStateHandle.get<String>(key)?.let(serializer::fromRouteString)

    /** The route text: the null marker for null, else the URI-encoded JSON. */
    override fun parseValue(value: String): AvatarsFeatureLaunchMode? =
        if (value == NULL_VALUE) null else serializer.fromRouteString(value)

    override fun serializeValue(value: AvatarsFeatureLaunchMode?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.toRouteString(value))

    companion object {
        private const val NULL_VALUE = "\u0002null\u0003"

        /** The one instance the avatars feature destination declares its argument with. */
        @JvmField
        val instance = LaunchModeSerializer()
    }
}
