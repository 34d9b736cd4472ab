package app.savedstate.converters

/**
 * Writes a navigation argument's value as the text it takes in a route (before URI encoding);
 * the route builders of the route-function destinations call it on their argument serializers.
 */
interface RouteStringConverter {
    fun convert(value: Any?): String
}
