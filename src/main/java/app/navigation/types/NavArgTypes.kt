package app.navigation.types

import app.navigation.destinations.ListStringType

/** The list argument type, under the name NavArgumentConfigurator sets the result screen's `tools` by. */
object NavArgTypes {
    val Default = ListStringType
}
