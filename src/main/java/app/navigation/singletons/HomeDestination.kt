package app.navigation.singletons

/** The Java singleton [app.navigation.destinations.HomeDestination] as a Kotlin value. */
val HomeDestination: app.navigation.destinations.HomeDestination
    get() = app.navigation.destinations.HomeDestination.INSTANCE
