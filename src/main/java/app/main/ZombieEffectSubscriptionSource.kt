/*
 * Supplies the scaffold's content as a composable lambda that takes padding, a Composer and a
 * change mask. invoke either skips the group or goes through MainContentBridge back into
 * NavHostContent. NavHostContent provides the tab navigator and hosts the root nav graph on the
 * same navController. The host is padded by the scaffold and blurred by the transition's animated
 * value.
 */
package app.main

import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.compose.bridge.MainContentBridge
import app.navigation.NavGraphs
import app.navigation.TabNavigator
import app.navigation.graph.NavGraphRegistry
import app.navigator.AppNavigator
import com.ramcosta.composedestinations.DestinationsNavHost
import revive.app.MainActivity

/**
 * The scaffold's content: the app's nav host over [NavGraphs.root], blurred like the bottom bar
 * while a bottom sheet is open.
 */
class ZombieEffectSubscriptionSource(
    private val activity: MainActivity,
    private val navigator: AppNavigator,
    private val navController: NavHostController,
    private val transition: Transition<*>.TransitionAnimationState<*, *>
) : Function3<PaddingValues, Composer, Int, Unit> {

    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        // Recomposition is skipped only when the masked change bits equal 16 and the composer
        // allows skipping; otherwise the content is composed again.
        if ((changed and 17) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MainContentBridge.NavHostContent(this, padding, composer, 0)
        }
    }

    @Composable
    fun NavHostContent(padding: PaddingValues) {
        // The screens' navigation effects go to this nav controller (TabNavigator).
        TabNavigator.Provide(navController, activity.configSource) {
            // The blur radius is the transition's value times 8 dp, so 0 gives no blur and 0.5
            // gives 4 dp; the cast requires the animated value to be a Number.
            DestinationsNavHost(
                navGraph = NavGraphs.root,
                modifier = Modifier.fillMaxSize().padding(padding).blur(((transition.value as Number).toFloat() * 8f).dp),
                engine = navigator.holder.engine,
                navController = navController,
                dependenciesContainerBuilder = { NavResultRegistrar(NavGraphRegistry(this)) },
            )
        }
    }
}
