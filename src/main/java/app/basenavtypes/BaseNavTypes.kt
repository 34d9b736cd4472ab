package app.basenavtypes

import com.ramcosta.composedestinations.navargs.DestinationsNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsBooleanNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

/*
 * The primitive argument types of the route-text destinations: compose-destinations' own.
 */

/** A Boolean argument ("true"/"false" in the route). */
val booleanNavType: DestinationsNavType<Boolean?> = DestinationsBooleanNavType

/** A Long argument (decimal in the route). */
val longNavType: DestinationsNavType<Long?> = DestinationsLongNavType

/**
 * [value] of String argument [argName] as route text: null gives "%02null%03", "" gives
 * "%02%03", the placeholder "{argName}" itself is marked "%02def%03"; anything else is Uri-encoded.
 */
fun serializeStringArg(argName: String, value: String?): String =
    DestinationsStringNavType.serializeValue(argName, value)
