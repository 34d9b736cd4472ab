package app.navigation2

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle
import scope.ComposeScope

/**
 * A destination written in Java (app.navigation.destinations.Destination and FeatureDestination
 * extend it): a compose-destinations [DestinationSpec] declared through getRouteName,
 * getTransitionType, parseArguments and an explicit-composer Content, which this interface maps
 * onto the library's members so that DestinationsNavHost hosts it as is.
 */
interface NavRoute : DestinationSpec<Any?> {
    override val route: String

    /** The route without its argument placeholders. */
    val routeName: String

    val transitionType: NavTransitionType

    /** Reads the navigation arguments; throws when a mandatory one is missing. */
    fun parseArguments(navArguments: Bundle?): Any?

    /**
     * The screen. Called with the composer; the body closes the replace group that
     * ComposeUtils.createNavEntryState opens.
     */
    fun Content(scope: ComposeScope, composer: Composer, changed: Int)

    override val baseRoute: String get() = routeName

    override val arguments: List<NamedNavArgument> get() = emptyList()

    override val deepLinks: List<NavDeepLink> get() = emptyList()

    override val style: DestinationStyle get() = transitionType

    override fun argsFrom(bundle: Bundle?): Any? = parseArguments(bundle)

    override fun argsFrom(savedStateHandle: SavedStateHandle): Any? =
        parseArguments(savedStateHandle.toArgumentsBundle())

    override fun argsFrom(navBackStackEntry: NavBackStackEntry): Any? =
        parseArguments(navBackStackEntry.arguments)

    /** An argument-less destination is its own direction; the others have no route builder. */
    override fun invoke(navArgs: Any?): Direction = directionWithoutArguments(this)

    @Composable
    override fun DestinationScope<Any?>.Content() {
        val scope = remember(this) { ComposeScope.of(this) }
        Content(scope, currentComposer, 0)
    }
}

/** [destination]'s route as a direction; only for destinations without arguments. */
internal fun directionWithoutArguments(destination: DestinationSpec<*>): Direction {
    check(destination.arguments.isEmpty()) {
        "${destination.baseRoute} takes arguments; build its route with its own route builder"
    }
    return destination as? Direction ?: NavDirection(destination.route)
}
