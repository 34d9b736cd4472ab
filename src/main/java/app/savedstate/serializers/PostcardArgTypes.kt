package app.savedstate.serializers

import android.os.Bundle
import android.util.Size
import androidx.lifecycle.SavedStateHandle
import app.navigation.ArgumentType
import encoding.RouteEncoder
import org.json.JSONObject
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation

private const val NULL_VALUE = "\u0002null\u0003"

/**
 * The postcard screens' `style` argument: a picked card style ([PostcardStyleNavigation]) written
 * into the route as JSON text (`id`, `name`, `tag`, `movieId`, `width`, `height`; absent fields
 * are null) and kept in the bundle as that same text.
 */
object PostcardStyleArgType : ArgumentType<PostcardStyleNavigation?>() {

    /** Style ⇄ JSON text, the form it takes in a route. */
    val serializer: StyleSerializer = StyleSerializer()

    class StyleSerializer {
        fun serialize(value: PostcardStyleNavigation): String = JSONObject().apply {
            put("id", value.id)
            put("name", value.name)
            put("tag", value.tag)
            put("movieId", value.movieId)
            value.dimensions?.let {
                put("width", it.width)
                put("height", it.height)
            }
        }.toString()

        fun deserialize(text: String): PostcardStyleNavigation {
            val json = JSONObject(text)
            fun string(name: String): String? = if (json.isNull(name)) null else json.getString(name)
            val size = if (json.has("width") && json.has("height")) Size(json.getInt("width"), json.getInt("height")) else null
            return PostcardStyleNavigation(string("id"), string("name"), string("tag"), string("movieId"), size)
        }
    }

    override fun put(bundle: Bundle, key: String, value: PostcardStyleNavigation?) {
        bundle.putString(key, value?.let(serializer::serialize))
    }

    override fun get(bundle: Bundle, key: String): PostcardStyleNavigation? =
        bundle.getString(key)?.let(serializer::deserialize)

    override fun get(savedStateHandle: SavedStateHandle, key: String): PostcardStyleNavigation? =
        savedStateHandle.get<String>(key)?.let(serializer::deserialize)

    override fun parseValue(value: String): PostcardStyleNavigation? =
        if (value == NULL_VALUE) null else serializer.deserialize(value)

    override fun serializeValue(value: PostcardStyleNavigation?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(serializer.serialize(value))
}
