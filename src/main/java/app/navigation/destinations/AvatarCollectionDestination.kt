/*
 * Registers the avatar collection screen as a navigation destination that takes no arguments. Its
 * name and route share one fixed string, and it has no deep links. Content hands the scope's
 * navigator to the collection screen.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import app.ui.composables.AvatarCollectionComposable
import navscope.ScreenScope
import navscope.ScreenFeatureDestination as FeatureDestination
import navspec.DefaultStyle

object AvatarCollectionDestination : FeatureDestination {
    override val deepLinks = emptyList<NavDeepLink>()

    /**
     * There are no arguments, so decoding ignores the bundle and yields Unit.
     */
    override fun decodeArgs(args: Bundle) = Unit

    override val name = "avatar_collection_screen"
    override val route = "avatar_collection_screen"

    override val transition = DefaultStyle

    @Composable
    override fun ScreenScope<Unit>.Content() {
        AvatarCollectionComposable.Screen(
            navigator,
            null
        )
    }

    override val arguments = emptyList<NamedNavArgument>()
}
