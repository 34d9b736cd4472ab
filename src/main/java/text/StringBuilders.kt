package text

import mivovia.gallery.processing.ComposeUtils

/**
 * The toString helpers of the app's event classes under the name the Java events call them by:
 * ComposeUtils' append*AndString (append to the caller's builder, return its whole text).
 */
object StringBuilders {
    @JvmStatic
    fun appendLongAndBuild(value: Long, text: String, builder: StringBuilder): String =
        ComposeUtils.appendLongAndString(value, text, builder)

    @JvmStatic
    fun appendBooleanAndBuild(builder: StringBuilder, value: Boolean, text: String): String =
        ComposeUtils.appendBooleanAndString(builder, value, text)
}
