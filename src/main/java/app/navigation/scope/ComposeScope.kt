package app.navigation.scope

/** The scope the explicit-composer destinations ([NavEntryDestination]) get: [scope.ComposeScope]. */
typealias ComposeScope = scope.ComposeScope
