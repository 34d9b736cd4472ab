package D6

object StringBuilderUtils {
    /** Appends [value] and [suffix] to [builder] and returns the text. */
    @JvmStatic
    fun build(builder: StringBuilder, value: Boolean, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
