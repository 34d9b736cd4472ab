package app.navigation.singletons

/** The Java singleton [app.navigation.destinations.FavouritesDestination] as a Kotlin value. */
val FavouritesDestination: app.navigation.destinations.FavouritesDestination
    get() = app.navigation.destinations.FavouritesDestination.INSTANCE
