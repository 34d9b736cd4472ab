/*
 * Declares the destination terms_agreement_screen, whose route carries three required path
 * arguments: style, styleSource and paidType. Content remembers a listener for Boolean results on
 * this entry and hands it to TermsAgreementScreen. fromBundle reads each argument back with the
 * same type object that configures it.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.navigation.compose.NavComposables
import app.navigation.scope.ComposeScope
import app.navigation.scope.NavEntryDestination as Destination
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.StyleArgReader
import app.styles.PaidType
import app.styles.StyleSource
import app.terms.TermsAgreementArgs
import app.terms.TermsAgreementScreen
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion.Style

object TermsAgreementDestination : Destination {
    override val route: String = "terms_agreement_screen" + "/{style}/{styleSource}/{paidType}"
    override val transitionSpec: NavPresentation = NavTransitionType.default

    override fun Content(navEntryScope: ComposeScope, composer: Composer, changed: Int) {
        composer.startReplaceGroup(1884253580)
        composer.startReplaceableGroup(-1438511562)
        // javaObjectType gives the boxed java.lang.Boolean class rather than the primitive boolean
        // class that Boolean::class.java would give.
        val resultListener = NavComposables.rememberResultListener(
            navEntryScope.backStackEntry(),
            Boolean::class.javaObjectType,
            navEntryScope.navigator(),
            navEntryScope.navController(),
            composer
        )
        composer.endReplaceableGroup()
        TermsAgreementScreen.content(resultListener, null, composer, 0)
        composer.endReplaceGroup()
    }

    override val deepLinks: List<NavDeepLink> = emptyList()

    /**
     * Checks run in the order style, styleSource, paidType, so the first missing argument is the
     * one named in the RuntimeException.
     */
    override fun fromBundle(args: Bundle?): TermsAgreementArgs {
        val property = StyleArgReader.get(args, "style") as Style?
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val property2 = ArgTypeRegistry.styleSourceType.get(args, "styleSource") as StyleSource?
            ?: throw RuntimeException("'styleSource' argument is mandatory, but was not present!")
        val property3 = ArgTypeRegistry.paidType.get(args, "paidType") as PaidType?
            ?: throw RuntimeException("'paidType' argument is mandatory, but was not present!")
        // The constructor takes the values in reverse of route order: paidType, styleSource, then
        // style.
        return TermsAgreementArgs(property3, property2, property)
    }

    override val destinationName: String = "terms_agreement_screen"

    /**
     * NavBuilderArguments indices 1, 2 and 3 set up the arguments in route order, and the cast
     * adapts each Function1 to navArgument's receiver lambda.
     */
    @Suppress("UNCHECKED_CAST")
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("style", NavBuilderArguments(1) as NavArgumentBuilder.() -> Unit),
            navArgument("styleSource", NavBuilderArguments(2) as NavArgumentBuilder.() -> Unit),
            navArgument("paidType", NavBuilderArguments(3) as NavArgumentBuilder.() -> Unit)
        )
}
