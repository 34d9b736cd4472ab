package app.navigation.singletons

/** The Java singleton [app.navigation.destinations.SearchDestination] as a Kotlin value. */
val SearchDestination: app.navigation.destinations.SearchDestination
    get() = app.navigation.destinations.SearchDestination.INSTANCE
