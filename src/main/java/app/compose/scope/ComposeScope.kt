package app.compose.scope

/** The scope the route-function destinations ([ScopeDestination]) compose in: [scope.ComposeScope]. */
typealias ComposeScope = scope.ComposeScope
