package app.navigation.singletons

/** The Java singleton [app.navigation.destinations.ProfileDestination] as a Kotlin value. */
val ProfileDestination: app.navigation.destinations.ProfileDestination
    get() = app.navigation.destinations.ProfileDestination.INSTANCE
