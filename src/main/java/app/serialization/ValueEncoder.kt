package app.serialization

/** Turns a navigation argument's value into the text it takes in a route (before URI encoding). */
interface ValueEncoder {
    fun encodeValue(value: Any?): String
}
