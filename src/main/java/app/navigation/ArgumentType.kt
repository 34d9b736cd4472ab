package app.navigation

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import com.ramcosta.composedestinations.navargs.DestinationsNavType

/**
 * A navigation-argument type: compose-destinations' [DestinationsNavType] (route text ⇄ value,
 * Bundle and SavedStateHandle access), plus [read], the name the Java destinations read with.
 */
abstract class ArgumentType<T> : DestinationsNavType<T>() {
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
