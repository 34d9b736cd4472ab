/*
 * Registers a screen with a fixed route and no arguments, deep links or custom transition, and
 * draws BlockerScreen when shown. Route and name are the same literal with no placeholders.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import app.compose.scope.ComposeScope
import app.compose.scope.ScopeDestination as FeatureDestination
import app.navigation2.DeepLinkProvider
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.ui.screens.BlockerScreen

object BlockerScreenDestination : FeatureDestination {
    override fun getRoute(): String = "illinois_blocker_screen"

    override fun getName(): String =  "illinois_blocker_screen"

    override fun getDeepLinks(): List<DeepLinkProvider> = emptyList()

    override fun getDeepLinkSpec(): NavPresentation  = NavTransitionType.Default

    override val arguments: List<NamedNavArgument> = emptyList()

    /**
     * There are no arguments to read, so the bundle is ignored, even when it is null, and nothing
     * is returned.
     */
    override fun parseArguments(bundle: Bundle?) = Unit

    @Composable
    override fun ComposeScope.Content() {
        BlockerScreen()
    }
}
