/*
 * Declares the destination ai_video_result_screen, whose route carries one path argument,
 * mivoViaResult, holding an AiVideoResult. fromBundle reads that value back when the entry opens,
 * and Content shows MivoViaResultScreen inside a replace group.
 */
package app.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.mivovia.result.MivoViaResultArgs
import app.mivovia.result.MivoViaResultScreen
import app.navigation.arguments.NavArgumentInitializer
import app.navigation.scope.ComposeScope
import app.navigation.scope.NavEntryDestination as Destination
import app.navigation2.NavPresentation
import app.navigation2.NavTransitionType
import app.savedstate.serializers.MivoViaResultSerializer
import revive.app.feature.aivideo.domain.model.AiVideoResult

object MivoViaResultDestination : Destination {
    override val route: String = "ai_video_result_screen" + "/{mivoViaResult}"
    override val transitionSpec: NavPresentation = NavTransitionType.default

    override fun Content(navEntryScope: ComposeScope, composer: Composer, changed: Int) {
        composer.startReplaceGroup(889450622)
        // Passes the scope's resultNavigator() and null as the screen's first two parameters, with
        // 0 as the changed flags.
        MivoViaResultScreen.content(navEntryScope.resultNavigator(), null, composer, 0)
        composer.endReplaceGroup()
    }

    override val deepLinks: List<NavDeepLink> = emptyList()

    /**
     * Whenever MivoViaResultSerializer returns null for the key, a RuntimeException is thrown, so
     * args are never built without a result.
     */
    override fun fromBundle(args: Bundle?): MivoViaResultArgs {
        val property = MivoViaResultSerializer.get(args, "mivoViaResult") as AiVideoResult?
            ?: throw RuntimeException("'mivoViaResult' argument is mandatory, but was not present!")
        return MivoViaResultArgs(property)
    }

    override val destinationName: String = "ai_video_result_screen"

    /**
     * The cast adapts NavArgumentInitializer(25), a Function1, to the receiver lambda that
     * navArgument takes.
     */
    @Suppress("UNCHECKED_CAST")
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("mivoViaResult", NavArgumentInitializer(25) as NavArgumentBuilder.() -> Unit))
}
