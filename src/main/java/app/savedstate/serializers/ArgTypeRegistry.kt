package app.savedstate.serializers

import app.navigation.ArgumentType
import app.navigation.LibraryArgumentType
import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import avatars.PaidType
import contentsource.ContentSource
import origin.ScreenOrigin
import styles.StyleSource
import app.core.selection.SelectionType
import app.navtypes.layoutTabNavType
import java.io.Serializable

/**
 * The navigation-argument types of the app's own argument classes, shared by the destinations
 * that take them. Enums go through compose-destinations' enum type: written by name in routes,
 * kept as Serializable in bundles.
 */
object ArgTypeRegistry {
    /** The AI-video screens' `contentSource` argument. */
    @JvmField
    val contentSource: ArgumentType<ContentSource?> = enumArgType(ContentSource::class.java)

    /** Same type, under the name the Java AI-video destinations and the gallery read it by. */
    @JvmField
    val contentSourceType: ArgumentType<ContentSource?> = contentSource

    /** The plain text argument type, under the name app.ui.screens.UiLambdas sets it by. */
    @JvmField
    val stringType: ArgumentType<String?> = navargs.NavArgUrlBuilder.stringType

    /** The avatar screens' `styleSource` argument. */
    @JvmField
    val styleSource: ArgumentType<StyleSource?> = enumArgType(StyleSource::class.java)

    /** Same type, under the name the terms-agreement destination reads it by. */
    @JvmField
    val styleSourceType: ArgumentType<StyleSource?> = styleSource

    /** The avatar screens' `paidType` argument. */
    @JvmField
    val paidType: ArgumentType<PaidType?> = enumArgType(PaidType::class.java)

    /** The postcard screens' `postcardSource`/`source` argument: the screen a card style was picked on. */
    @JvmField
    val postcardSource: ArgumentType<ScreenOrigin?> = enumArgType(ScreenOrigin::class.java)

    /** [postcardSource] under the name NavArgumentConfigurator sets it by. */
    @JvmField
    val primaryType: ArgumentType<ScreenOrigin?> = postcardSource

    /** [paidType] under the name NavArgumentConfigurator sets the postcard tutorial's by. */
    @JvmField
    val secondaryType: ArgumentType<PaidType?> = paidType

    /** The category screen's `layoutTab` argument. */
    @JvmField
    val selectionType: DestinationsNavType<SelectionType?> = layoutTabNavType as DestinationsNavType<SelectionType?>

    /**
     * A Serializable argument of the screens not in this tree that NavArgumentConfigurator2 sets
     * up (its cases 17, 27, 28 and its fallback): kept as itself in bundles, its Serializable text
     * in routes.
     */
    @JvmField
    val genericType: ArgumentType<Serializable?> = SerializableArgType<Serializable>()

    /** An enum argument through compose-destinations' enum type. */
    @Suppress("UNCHECKED_CAST")
    private fun <E : Enum<E>> enumArgType(type: Class<E>): ArgumentType<E?> =
        LibraryArgumentType(DestinationsEnumNavType(type) as DestinationsNavType<E?>)
}

/** [ArgTypeRegistry.genericType] under the names NavArgumentConfigurator2 sets it by. */
val MediaArgType = ArgTypeRegistry.genericType
val CustomSerializer = ArgTypeRegistry.genericType
