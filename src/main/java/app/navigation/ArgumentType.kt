package app.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType

/**
 * A navigation-argument type: compose-destinations' [DestinationsNavType] (route text ⇄ value,
 * Bundle and SavedStateHandle access), plus [read], the name the Java destinations read with.
 */
abstract class ArgumentType<T>() : DestinationsNavType<T>() {
    /**
     * For the types declared with NavType's nullable flag: compose-destinations' types always
     * allow null (the library passes true to NavType), so only true is accepted.
     */
    constructor(isNullableAllowed: Boolean) : this() {
        require(isNullableAllowed) { "compose-destinations argument types allow null" }
    }

    /** The value stored under [key], or null when [bundle] is null or lacks it. */
    fun read(bundle: Bundle?, key: String): T? = safeGet(bundle, key)
}

/** [type], one of the library's primitive argument types, as an [ArgumentType]. */
class LibraryArgumentType<T>(private val type: DestinationsNavType<T>) : ArgumentType<T>() {
    override fun put(bundle: Bundle, key: String, value: T) = type.put(bundle, key, value)

    override fun get(bundle: Bundle, key: String): T? = type[bundle, key]

    override fun parseValue(value: String): T = type.parseValue(value)

    override fun serializeValue(value: T): String? = type.serializeValue(value)

    override fun get(savedStateHandle: SavedStateHandle, key: String): T = type.get(savedStateHandle, key)
}
