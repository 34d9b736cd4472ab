/*
 * Adapts destinations that declare a name, a presentation and a Bundle reader onto
 * compose-destinations' DestinationSpec, so the library's host can run them unchanged. The library
 * reads baseRoute, style and argsFrom, which forward to destinationName, transitionSpec and
 * fromBundle. Both argsFrom paths end in the same Bundle reader; the SavedStateHandle path first
 * copies its entries into a Bundle through toArgumentsBundle. Rendering goes through the library's
 * Content, which wraps its DestinationScope in a ComposeScope and calls the explicit-composer
 * Content with the current composer.
 */
package app.navigation.scope

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.lifecycle.SavedStateHandle
import app.navigation2.NavPresentation
import app.navigation2.toArgumentsBundle
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination of the destinationName/transitionSpec/fromBundle dialect: a compose-destinations
 * [DestinationSpec] whose Content takes the composer explicitly and composes in [ComposeScope].
 * Destinations with arguments build their route with their own buildRoute.
 */
interface NavEntryDestination : DestinationSpec<Any?> {
    val destinationName: String

    val transitionSpec: NavPresentation

    fun fromBundle(args: Bundle?): Any?

    fun Content(navEntryScope: ComposeScope, composer: Composer, changed: Int)

    override val baseRoute: String get() = destinationName

    override val style: DestinationStyle get() = transitionSpec

    override fun argsFrom(bundle: Bundle?): Any? = fromBundle(bundle)

    /**
     * Converting to a Bundle gives fromBundle one input shape, whether the library hands it a
     * Bundle or a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): Any? =
        fromBundle(savedStateHandle.toArgumentsBundle())

    /**
     * This throws for every destination, so navigating to one needs a route string built by its
     * own buildRoute.
     */
    override fun invoke(navArgs: Any?): Direction =
        throw UnsupportedOperationException("$destinationName builds its route with its own buildRoute")

    @Composable
    override fun DestinationScope<Any?>.Content() {
        // Keying remember on the DestinationScope rebuilds the wrapper only when the scope
        // instance changes, not on every recomposition.
        val scope = remember(this) { ComposeScope.of(this) }
        // Passing 0 as changed marks no parameter as known-unchanged, so the callee cannot skip on
        // that basis.
        Content(scope, currentComposer, 0)
    }
}
