package app.savedstate.serializers

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgumentBuilder
import app.core.util.StringSerializer
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import com.ramcosta.composedestinations.navargs.primitives.arraylist.DestinationsStringArrayListNavType
import com.ramcosta.composedestinations.navargs.serializable.DefaultSerializableNavTypeSerializer
import encoding.RouteEncoder
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import java.io.Serializable

private const val NULL_VALUE = "\u0002null\u0003"

/**
 * A navigation argument written into the route by a compose-destinations [serializer] (a
 * Parcelable or Serializable as URL-safe Base64) and kept in the bundle as the object itself.
 */
open class ObjectArgType<T : Any>(
    serializer: DestinationsNavTypeSerializer<*>,
) : ArgumentType<T?>() {
    /** The value's route text through the library's serializer (before URL encoding). */
    val stringSerializer = StringSerializer(serializer)

    @Suppress("UNCHECKED_CAST")
    override fun parseValue(value: String): T? = if (value == NULL_VALUE) null else stringSerializer.parse(value) as T

    override fun serializeValue(value: T?): String =
        if (value == null) "%02null%03" else RouteEncoder.encode(stringSerializer.encode(value))

    override fun put(bundle: Bundle, key: String, value: T?) {
        when (value) {
            null -> bundle.putString(key, null)
            is Parcelable -> bundle.putParcelable(key, value)
            else -> bundle.putSerializable(key, value as Serializable)
        }
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun get(bundle: Bundle, key: String): T? = bundle.get(key) as T?

    override fun get(savedStateHandle: SavedStateHandle, key: String): T? = savedStateHandle[key]

    /** The value under [key] of the destination's (possibly absent) arguments [bundle]. */
    @JvmName("getFromArguments")
    fun get(bundle: Bundle?, key: String): T? = safeGet(bundle, key)

    /** Sets this type (and [nullable]) on a navArgument, for the Java destinations' argument lists. */
    fun argument(nullable: Boolean = false): Function1<NavArgumentBuilder, Unit> = navArgumentOf(this, nullable)
}

/** Sets [type] (and [nullable], with a null default) on a navArgument. */
private fun navArgumentOf(type: ArgumentType<*>, nullable: Boolean): Function1<NavArgumentBuilder, Unit> = { builder ->
    builder.type = type
    if (nullable) {
        builder.nullable = true
        builder.defaultValue = null
    }
}

/**
 * An AI-video style argument (`style`, `selectedStyle`): the first-commit [MivoViaStyleSerializer]
 * over the route form compose-destinations writes for a Parcelable.
 */
object EnumArgType : MivoViaStyleSerializer(
    StringSerializer(DefaultParcelableNavTypeSerializer(LayoutCollectionItem.MivoViaStyle::class.java))
) {
    /** The style under [key] of the destination's (possibly absent) arguments [bundle]. */
    @JvmName("getFromArguments")
    fun get(bundle: Bundle?, key: String): LayoutCollectionItem.MivoViaStyle? = read(bundle, key)

    /** Sets this type on a navArgument, for the Java destinations' argument lists. */
    fun argument(nullable: Boolean = false): Function1<NavArgumentBuilder, Unit> = navArgumentOf(this, nullable)
}

/** The optional analytics `category` of the AI-video screens. */
object CategoryArgType : ObjectArgType<CategoryAnalyticProperty>(DefaultSerializableNavTypeSerializer())

/** The style's photo tip the wrong-photo sheet shows (`mivoViaGalleryTip`). */
object GalleryTipArgType : ObjectArgType<AiVideoGalleryTip>(DefaultParcelableNavTypeSerializer(AiVideoGalleryTip::class.java))

/** The finished AI video the result screen shows (`mivoViaResult`). */
object MivoViaResultSerializer : ObjectArgType<AiVideoResult>(DefaultParcelableNavTypeSerializer(AiVideoResult::class.java))

/** The picked photos of the processing screen (`photos`): their content URIs as a string list. */
object PhotosArgType : ArgumentType<ArrayList<String>?>() {
    private val type = DestinationsStringArrayListNavType

    override fun parseValue(value: String): ArrayList<String>? = if (value == NULL_VALUE) null else type.parseValue(value)

    override fun serializeValue(value: ArrayList<String>?): String? = if (value == null) "%02null%03" else type.serializeValue(value)

    override fun put(bundle: Bundle, key: String, value: ArrayList<String>?) = bundle.putStringArrayList(key, value)

    override fun get(bundle: Bundle, key: String): ArrayList<String>? = bundle.getStringArrayList(key)

    override fun get(savedStateHandle: SavedStateHandle, key: String): ArrayList<String>? = savedStateHandle[key]

    fun argument(): Function1<NavArgumentBuilder, Unit> = { builder -> builder.type = this }
}

/** [ArgTypeRegistry.contentSource] as a navArgument setter, for the Java destinations. */
object ContentSourceArgument : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = ArgTypeRegistry.contentSource
    }
}
