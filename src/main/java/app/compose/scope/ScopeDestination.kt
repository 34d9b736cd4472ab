package app.compose.scope

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import app.navigation2.DeepLinkProvider
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation2.toArgumentsBundle
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination of the route-function dialect (getRoute/getName/getDeepLinkSpec/parseArguments).
 * Its getRoute function cannot also be DestinationSpec's route property, so the nav graph hosts
 * it through [ScopeDestinationSpec]; results it sends back stay keyed by its own class
 * ([ComposeScope.storeOwner] is the destination itself).
 */
interface ScopeDestination {
    fun getRoute(): String

    /** The route without its argument placeholders. */
    fun getName(): String

    /** Each provider's route is a deep-link URI pattern. */
    fun getDeepLinks(): List<DeepLinkProvider>

    /** How the destination is presented. */
    fun getDeepLinkSpec(): NavPresentation

    val arguments: List<NamedNavArgument>

    /** Reads the navigation arguments; throws when a mandatory one is missing. */
    fun parseArguments(bundle: Bundle?): Any?

    @Composable
    fun ComposeScope.Content()
}

/** [origin] as a compose-destinations [DestinationSpec], so that the nav host can host it. */
class ScopeDestinationSpec(val origin: ScopeDestination) : DestinationSpec<Any?> {
    override val route: String get() = origin.getRoute()

    override val baseRoute: String get() = origin.getName()

    override val arguments: List<NamedNavArgument> get() = origin.arguments

    override val deepLinks: List<NavDeepLink>
        get() = origin.getDeepLinks().map { link -> navDeepLink { uriPattern = link.route } }

    override val style: DestinationStyle get() = origin.getDeepLinkSpec()

    override fun argsFrom(bundle: Bundle?): Any? = origin.parseArguments(bundle)

    override fun argsFrom(savedStateHandle: SavedStateHandle): Any? =
        origin.parseArguments(savedStateHandle.toArgumentsBundle())

    /** Only argument-less destinations; the others have their own toRoute. */
    override fun invoke(navArgs: Any?): Direction {
        check(arguments.isEmpty()) { "$baseRoute takes arguments; build its route with its toRoute" }
        return NavDirection(route)
    }

    @Composable
    override fun DestinationScope<Any?>.Content() {
        val scope = remember(this) { ComposeScope.of(this, origin) }
        with(origin) { scope.Content() }
    }

    override fun toString(): String = "ScopeDestinationSpec(${origin.getName()})"
}
