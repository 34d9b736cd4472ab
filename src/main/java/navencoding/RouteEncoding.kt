package navencoding

/**
 * [value] encoded to sit in one route segment or query value (URI encoding), as
 * compose-destinations encodes navigation arguments.
 */
fun encodeForRoute(value: String): String =
    com.ramcosta.composedestinations.navargs.utils.encodeForRoute(value)
