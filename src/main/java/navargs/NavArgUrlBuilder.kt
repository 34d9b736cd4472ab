package navargs

import app.navigation.ArgumentType
import app.navigation.LibraryArgumentType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

/**
 * The primitive navigation-argument types (compose-destinations' own) and the route text of a
 * String argument.
 */
object NavArgUrlBuilder {
    @JvmField
    val stringType: ArgumentType<String?> = LibraryArgumentType(DestinationsStringNavType)

    /** [stringType] under the name a URL argument is set by. */
    @JvmField
    val urlType: ArgumentType<String?> = stringType

    @JvmField
    val intType: ArgumentType<Int?> = LibraryArgumentType(DestinationsIntNavType)

    @JvmField
    val longType: ArgumentType<Long?> = LibraryArgumentType(DestinationsLongNavType)

    @JvmField
    val boolType: ArgumentType<Boolean?> = LibraryArgumentType(DestinationsBooleanNavType)

    /** [app.savedstate.serializers.ArgTypeRegistry.genericType] under the name NavArgumentConfigurator2 sets it by. */
    @JvmField
    val valueType = app.savedstate.serializers.ArgTypeRegistry.genericType

    /**
     * [value] as it goes into a route for argument [argName]: null gives the null marker, "" the
     * empty marker, the literal placeholder "{argName}" is marked as such, anything else is
     * URI-encoded.
     */
    @JvmStatic
    fun serializeString(argName: String, value: String?): String =
        DestinationsStringNavType.serializeValue(argName, value)

    /** Same as [serializeString]. */
    @JvmStatic
    fun serializeArg(argName: String, value: String?): String = serializeString(argName, value)
}
