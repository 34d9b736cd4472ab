/*
 * Holds a route string as a DeepLinkProvider; equality uses the route, and toString prints
 * DirectionImpl(route=...).
 */
package app.navigation2

data class NavDirection(override val route: String) : DeepLinkProvider {
    override fun toString(): String = "DirectionImpl(route=$route)"
}
