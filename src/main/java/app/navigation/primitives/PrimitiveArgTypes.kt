package app.navigation.primitives

import app.navigation.ArgumentType
import app.navigation.LibraryArgumentType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

/**
 * The plain argument types of the Kotlin destinations: compose-destinations' Int and String
 * types, as [ArgumentType]s (read with `get(bundle, key)`, null when absent).
 */
object PrimitiveArgTypes {
    @JvmField
    val IntArg: ArgumentType<Int?> = LibraryArgumentType(DestinationsIntNavType)

    @JvmField
    val StringArg: ArgumentType<String?> = LibraryArgumentType(DestinationsStringNavType)
}
