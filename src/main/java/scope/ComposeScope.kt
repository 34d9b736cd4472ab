package scope

import app.compose.bridge.ComposableCalls
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.AnimatedDestinationScope
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationSpec
import navstate.NavEntryState

/**
 * The compose-destinations [DestinationScope] that the nav host gives a destination, under the
 * name the Java destinations and the explicit-composer Kotlin ones use (also reached as
 * navscope.NavEntryScope, app.compose.scope.ComposeScope and app.navigation.scope.ComposeScope).
 * It adds the accessor functions those destinations call. Build one with [of]; it is an
 * [AnimatedVisibilityScope] whenever the host's scope is one.
 */
interface ComposeScope : DestinationScope<Any?> {
    fun backStackEntry(): NavBackStackEntry = navBackStackEntry

    fun navController(): NavController = navController

    /** The navigator screens navigate with. */
    fun navigator(): DestinationsNavigator = destinationsNavigator

    /** Same navigator; the result screens take it under this name. */
    fun resultNavigator(): DestinationsNavigator = destinationsNavigator

    /** Same navigator; the image-processing screen takes it under this name. */
    fun modifierHolder(): DestinationsNavigator = destinationsNavigator

    /** The destination whose class keys the results this entry sends back. */
    fun storeOwner(): Any = destination

    fun defaultArgs(): NavController = navController

    /**
     * Fills an entry's [NavEntryState] with what the host's dependencies builder registers; run by
     * ComposeUtils.createNavEntryState.
     */
    fun content(): Function3<NavEntryState, Composer, Int, Unit>

    companion object {
        /**
         * Wraps [scope]; [owner] replaces [storeOwner] for destinations hosted through an adapter.
         */
        @Suppress("UNCHECKED_CAST")
        fun of(scope: DestinationScope<*>, owner: Any? = null): ComposeScope {
            val host = scope as DestinationScope<Any?>
            return if (host is AnimatedDestinationScope<Any?>) {
                AnimatedEntryScope(host, owner)
            } else {
                EntryScope(host, owner)
            }
        }
    }
}


private open class EntryScope(
    private val host: DestinationScope<Any?>,
    private val owner: Any?,
) : ComposeScope {
    override val destination: DestinationSpec<Any?> get() = host.destination
    override val navBackStackEntry: NavBackStackEntry get() = host.navBackStackEntry
    override val navController: NavController get() = host.navController
    override val destinationsNavigator: DestinationsNavigator get() = host.destinationsNavigator
    override val navArgs: Any? get() = host.navArgs

    @Composable
    override fun buildDependencies(): DestinationDependenciesContainer = host.buildDependencies()

    override fun storeOwner(): Any = owner ?: destination

    @Suppress("UNCHECKED_CAST")
    override fun content(): Function3<NavEntryState, Composer, Int, Unit> {
        // Runs the host's dependencies builder through the library and keeps the filled container;
        // a composable lambda is a Function3 of (argument, composer, changed flags).
        val fill: @Composable (NavEntryState) -> Unit = { state -> state.container = host.buildDependencies() }
        return { state: NavEntryState, composer: Composer, changed: Int -> ComposableCalls.invoke(fill, state, composer, changed) }
    }
}

private class AnimatedEntryScope(
    host: AnimatedDestinationScope<Any?>,
    owner: Any?,
) : EntryScope(host, owner), AnimatedVisibilityScope by host
