/*
 * Checks that navigation arguments come back unchanged from the text they take in a route. The
 * tests cover the subscription source and payload serializers, and how SubscriptionDestination
 * reads its arguments from a SavedStateHandle. They also run a table of argument types through
 * serializeValue, URL decoding and parseValue, null included. Finally they match routes through
 * NavDestination to check optional arguments and those filled from defaults.
 */
package app.savedstate.serializers

import app.offer.AddIntro
import app.offer.OnboardingFull
import app.offer.ProMotion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import androidx.lifecycle.SavedStateHandle
import app.navigation.destinations.SubscriptionDestination
import org.junit.Test
import androidx.navigation.NavDestination
import app.carousel.DeeplinkArgs
import app.navigation.destinations.CarouselScreenRoute
import app.navigation.destinations.CategoryScreenRoute
import app.runtime.RuntimeDestination
import revive.app.feature.category.presentation.model.LayoutTab
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import android.net.Uri
import android.util.Size
import app.core.util.StringSerializer
import app.navigation.ArgumentType
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer
import domain.AiVideoFormat
import domain.AiVideoStatus
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.core.domain.model.LayoutCollectionItem.MivoViaStyle
import revive.app.core.ui.model.util.Image
import revive.app.feature.paywall.presentation.model.Payload
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.stable_diffusion.recents.domain.model.RecentUserModel
import styles.StyleSource
import domain.Gender
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelParams
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload

@RunWith(RobolectricTestRunner::class)
class SubscriptionArgTypesTest {
    /**
     * Converts a source to route text and back with the same serializer.
     */
    private fun roundTrip(source: app.offer.Destination) =
        SubscriptionSourceType.serializer.fromRouteString(SubscriptionSourceType.serializer.toRouteString(source))

    @Test
    fun `sources survive the route text`() {
        val proMotion = ProMotion(7L, "Dance", 3L, "Pro")
        assertEquals(proMotion, roundTrip(proMotion))
        // Object sources must also come back equal after the round trip, not just data classes.
        assertEquals(AddIntro.INSTANCE, roundTrip(AddIntro.INSTANCE))
        assertEquals(OnboardingFull(), roundTrip(OnboardingFull()))
        // The route text is a JSON object whose "type" field holds the qualified name shown, not
        // the name of app.offer's class. This pins the text written into routes, and trim removes
        // the quotes that JsonPrimitive.toString keeps.
        assertEquals(
            "revive.app.feature.subscription.presentation.SubscriptionSource.ProMotion",
            kotlinx.serialization.json.Json.parseToJsonElement(SubscriptionSourceType.serializer.toRouteString(proMotion))
                .let { (it as kotlinx.serialization.json.JsonObject)["type"].toString().trim('"') },
        )
    }

    @Test
    fun `the subscription screen needs its source and takes its payload as optional`() {
        // With an empty handle, argsFrom throws for the mandatory source, with this exact message.
        val error = assertThrows(RuntimeException::class.java) { SubscriptionDestination.argsFrom(SavedStateHandle()) }
        assertEquals("'source' argument is mandatory, but was not present!", error.message)
        // The nav host keeps the source in the entry's arguments as its route text.
        val source = SubscriptionSourceType.serializer.toRouteString(AddIntro.INSTANCE)
        // The handle carries only the source's route text; a missing payload reads back as null.
        val args = SubscriptionDestination.argsFrom(SavedStateHandle(mapOf("source" to source)))
        assertEquals(AddIntro.INSTANCE, args.source)
        assertNull(args.payload)
    }

    @Test
    fun `payload survives the route text and null stays null`() {
        val payload = SubscriptionScreenPayload.SubscriptionWithResult("content://result/1")
        assertEquals(payload, SubscriptionPayloadType.serializer.fromRouteString(SubscriptionPayloadType.serializer.toRouteString(payload)))
        // parseValue turns the text shown into null rather than failing.
        assertNull(SubscriptionPayloadType.parseValue("\u0002null\u0003"))
    }

    /** What the nav host does: the route segment is URL-decoded, then parsed by the type. */
    @Suppress("UNCHECKED_CAST")
    private fun routeTrip(type: ArgumentType<*>, value: Any?): Any? =
        (type as ArgumentType<Any?>).let { it.parseValue(Uri.decode(it.serializeValue(value))) }

    @Test
    fun `each destination argument type reads back its route text, null included`() {
        val style = MivoViaStyle("s1", 5L, "task", "art", "p", "v", null, AiVideoStatus.ONE_FACE, AiVideoFormat.DEFAULT, "Title")
        val source = ProMotion(7L, "Dance", 3L, "Pro")
        val pack = StableDiffusion.Style("p1", null, "Pack", "https://p/1.png", listOf(Gender.FEMALE))
        val user = RecentUserModel("a", "face", Uri.parse("content://p/1"), "male", "cat")
        // Each type is paired with a sample value. Some types are composed: MivoViaStyleSerializer
        // wraps a StringSerializer around the parcelable serializer, and SavedStateSerializer is
        // given either a serializer or an enum class. The table therefore covers wrapped and enum
        // paths as well as plain types.
        val cases = listOf(
            ItemValueArgType to source,
            PayloadArgType to Payload.AvatarsPayload(user, "st", "Style", StyleSource.HOME),
            ProcessingResultArgType to ProcessingResult("id", 10, 20, "content://img/1", emptyList(), true, 1),
            ImageArgType to Image(Uri.parse("content://img/2"), 3f, 4f),
            PostcardStyleArgType to PostcardStyleNavigation("id", "n", "t", null, Size(2, 3)),
            EnumArgType to style,
            PhotosArgType to arrayListOf("content://a/1", "content://a/2"),
            MivoViaStyleSerializer(StringSerializer(DefaultParcelableNavTypeSerializer(MivoViaStyle::class.java))) to style,
            SavedStateSerializer(SubscriptionSourceType.serializer) to source,
            SavedStateSerializer(StyleSource::class.java) to StyleSource.AVATARS,
            CategoryArgType to CategoryAnalyticProperty(4L, "Dance"),
            StyleArgReader to pack,
            SelfiesSerializer.instance to arrayListOf(SelfieUiModel(0, ImageContent(ImageContent.Image("content://s/1"), 2, 3), false)),
            ChooseModelArgType to ChooseModelParams(RediffusionProcessingTime(60, 1024), listOf(user), pack, StyleSource.HOME),
            LaunchModeSerializer.instance to AvatarsFeatureLaunchMode.Default,
        )
        // type.toString() labels each assertion, so a failure names the type whose value or null
        // did not come back.
        for ((type, value) in cases) {
            assertEquals(type.toString(), value, routeTrip(type, value))
            assertNull(type.toString(), routeTrip(type, null))
        }
    }

    @Test
    fun `an optional string argument left null in a route reads back null`() {
        // Builds a destination from the carousel's route pattern and arguments so that matchRoute
        // parses a route as the nav host would.
        val destination = NavDestination("test").apply {
            route = CarouselScreenRoute.route
            CarouselScreenRoute.arguments.forEach { addArgument(it.name, it.argument) }
        }
        // The route comes from args whose optional fields keep their defaults. matchRoute returns
        // null on no match, so the !! fails the test at that point, and decodeArgs must turn the
        // matched bundle back into equal args.
        val route = CarouselScreenRoute.createRoute(DeeplinkArgs(DisplayStrategy.DisplayMotion(7L))).route
        val bundle = destination.matchRoute(route)!!.matchingArgs

        assertEquals(DeeplinkArgs(DisplayStrategy.DisplayMotion(7L)), CarouselScreenRoute.decodeArgs(bundle))
    }

    @Test
    fun `arguments a route leaves out read their setups' defaults`() {
        // As the nav controller does: the route's arguments, then the defaults of those it left out.
        fun matched(spec: RuntimeDestination<*>, route: String) = NavDestination("test").run {
            this.route = spec.route
            spec.arguments.forEach { addArgument(it.name, it.argument) }
            addInDefaultArgs(matchRoute(route)!!.matchingArgs)
        }

        // "%3A" URL-decodes to ":", so the segment reads "motion:7" and decodes as
        // DisplayMotion(7). Caching and onboarding are absent from the route and come from the
        // defaults true and false.
        assertEquals(
            DeeplinkArgs(DisplayStrategy.DisplayMotion(7L), isCachingEnabled = true, isOnboarding = false),
            CarouselScreenRoute.decodeArgs(matched(CarouselScreenRoute, "carousel_screen/motion%3A7")),
        )
        // The route gives only "deeplink:42" and false. The layout tab and search query are absent
        // and read back as UNSPECIFIED and null.
        val category = CategoryScreenRoute.decodeArgs(matched(CategoryScreenRoute, "category_screen/deeplink%3A42/false"))
        assertEquals(LayoutTab.UNSPECIFIED, category.layoutTab)
        assertNull(category.searchQuery)
    }
}
