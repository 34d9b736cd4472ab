package app.navigation.graph

import app.compose.scope.ScopeDestination
import app.compose.scope.ScopeDestinationSpec
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * A compose-destinations [NavGraphSpec] built from a list of destinations, as the library's
 * generator would write it. Route-function destinations ([ScopeDestination]) are hosted through
 * [ScopeDestinationSpec]. Two destinations with one route are an error.
 */
class AppNavGraph(
    override val route: String,
    override val startRoute: Route,
    destinations: List<Any>,
    override val nestedNavGraphs: List<NavGraphSpec> = emptyList(),
) : NavGraphSpec {

    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        destinations.map(::specOf).associateByTo(LinkedHashMap()) { it.route }.also { byRoute ->
            require(byRoute.size == destinations.size) { "Two destinations of graph $route share a route" }
        }

    override fun toString(): String = "AppNavGraph($route)"

    companion object {
        /** [destination] as the nav host hosts it. */
        fun specOf(destination: Any): DestinationSpec<*> = when (destination) {
            is DestinationSpec<*> -> destination
            is ScopeDestination -> ScopeDestinationSpec(destination)
            else -> throw IllegalArgumentException("$destination is not a destination")
        }
    }
}
