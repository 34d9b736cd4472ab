/*
 * Describes the navigation destination named ai_video_gallery_screen: its route pattern, how its
 * Compose content is produced, and how its three arguments move in both directions. buildRoute
 * turns AiVideoGalleryInputParams into a concrete route string, and fromBundle reads the same keys
 * back from the entry's Bundle when the screen opens. The names style, contentSource and category
 * must match across route, arguments, fromBundle and buildRoute, since each side looks values up
 * by those strings.
 */
package app.navigation.destinations

import mivovia.gallery.processing.MivoViaGalleryScreen
import mivovia.gallery.processing.MivoViaGalleryViewModel
import mivovia.gallery.processing.ComposeUtils
import android.os.Bundle
import androidx.compose.runtime.Composer
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.navArgument
import app.content.ContentSource
import app.navigation.arguments.NavArgumentInitializer
import app.navigation.routing.DestinationResolver
import app.navigation.scope.ComposeScope
import app.navigation.scope.NavEntryDestination as Destination
import app.navigation2.NavDirection
import app.navigation2.NavPresentation
import app.navigation.transitions.MivoViaPresentation
import app.savedstate.serializers.MivoViaStyleType
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.CategoryType
import app.util.UriEncoding
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty

object MivoViaGalleryDestination : Destination {
    /**
     * style and contentSource are path segments, while category is passed in the query string.
     */
    override val route: String = "ai_video_gallery_screen/{style}/{contentSource}?category={category}"
    override val transitionSpec: NavPresentation = MivoViaPresentation.style

    override fun Content(navEntryScope: ComposeScope, composer: Composer, changed: Int) {
        // Gets the MivoViaGalleryViewModel from the scope that ComposeUtils.beginContent returns
        // and passes it to the screen, with 0 as the changed flags.
        MivoViaGalleryScreen.content(
            ComposeUtils.beginContent(navEntryScope, "<this>", composer, -1476922100, composer)
                .require(MivoViaGalleryViewModel::class) as MivoViaGalleryViewModel,
            composer,
            0
        )
        composer.endReplaceGroup()
    }

    override val deepLinks: List<NavDeepLink> = emptyList()

    /**
     * A missing style or contentSource throws RuntimeException naming the key, while a missing
     * category is passed on as null.
     */
    override fun fromBundle(args: Bundle?): AiVideoGalleryInputParams {
        val property = MivoViaStyleType.get(args, "style") as LayoutCollectionItem.MivoViaStyle?
            ?: throw RuntimeException("'style' argument is mandatory, but was not present!")
        val property2 = CategoryType.get(args, "category") as CategoryAnalyticProperty?
        val property3 = ArgTypeRegistry.contentSourceType.get(args, "contentSource") as ContentSource?
            ?: throw RuntimeException("'contentSource' argument is mandatory, but was not present!")
        return AiVideoGalleryInputParams(property, property2, property3)
    }

    override val destinationName: String = "ai_video_gallery_screen"

    /**
     * The cast adapts each NavArgumentInitializer, a Function1 chosen by its index, to the
     * receiver lambda that navArgument expects.
     */
    @Suppress("UNCHECKED_CAST")
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("style", NavArgumentInitializer(18) as NavArgumentBuilder.() -> Unit),
            navArgument("category", NavArgumentInitializer(19) as NavArgumentBuilder.() -> Unit),
            navArgument("contentSource", NavArgumentInitializer(20) as NavArgumentBuilder.() -> Unit)
        )

    /**
     * Example: a style, a contentSource named X and a null category give ai_video_gallery_screen/,
     * then the encoded style, then /X?category= and finally the null placeholder.
     */
    fun buildRoute(navArgs: AiVideoGalleryInputParams): NavDirection {
        val style = navArgs.style
        val contentSource = navArgs.contentSource
        // Placeholder used in routes for a null argument
        var str4 = "%02null%03"
        val styleArg: String = if (style == null) {
            "%02null%03"
        } else {
            // The style is serialized and then URI-encoded, so characters such as a slash or
            // question mark in the serialized text cannot split the route.
            UriEncoding.encode(MivoViaStyleType.serializer.encode(style))
        }
        // contentSource goes into the route by its name, with no serializer or URI encoding.
        val enumToName = contentSource.name
        val category = navArgs.category
        // category keeps the placeholder unless it is present, in which case it is serialized and
        // URI-encoded the same way as style.
        if (category != null) {
            str4 = UriEncoding.encode(CategoryType.serializer.encode(category))
        }
        return DestinationResolver.fromRoute(
            "ai_video_gallery_screen/" + styleArg + "/" + enumToName + "?category=" + str4
        )
    }
}
