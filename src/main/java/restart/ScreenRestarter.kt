package restart

import androidx.compose.runtime.Composer
import app.compose.bridge.RecomposeScopeImplKt
import app.offer.OfferScreen
import app.offer.SubscriptionViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import navigation.NavArgs

/**
 * Recomposes a screen with the arguments it was first composed with ([kind] 2: the subscription
 * screen, OfferScreen(navigator, navController, viewModel)).
 */
class ScreenRestarter(
    private val changed: Int,
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, ignored: Int) {
        when (kind) {
            2 -> OfferScreen(
                first as NavArgs,
                second as DestinationsNavigator,
                third as SubscriptionViewModel?,
                composer,
                RecomposeScopeImplKt.updateChangedFlags(changed or 1),
            )
            else -> throw IllegalArgumentException("No screen of kind $kind")
        }
    }
}
