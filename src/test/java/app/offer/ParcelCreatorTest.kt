/*
 * Writes Parcelable models to a Parcel, reads them back and compares them with equals. Each model
 * in a map goes through two creators: a shared creator built from the map's integer kind, and the
 * model class's own static CREATOR, found by reflection. The first test covers this package's
 * ParcelCreator and the second covers app.ui.model.ParcelCreator. AiVideoGalleryInputParams is
 * checked only against its own CREATOR.
 */
package app.offer

import analytics.EntryPoint
import analytics.Format
import analytics.ReviveAnalytics
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import contentsource.ContentSource
import domain.Gender
import org.junit.Assert.assertEquals
import org.junit.Test
import domain.AiVideoFormat
import domain.AiVideoStatus
import revive.app.core.domain.model.LayoutCollectionItem.MivoViaStyle
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.core.domain.model.Resolution
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Image
import revive.app.core.ui.model.util.Point
import revive.app.feature.aivideo.domain.model.AiVideo
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import revive.app.feature.core.presentation.views.dialogdestination.DialogAction
import revive.app.feature.core.presentation.views.dialogdestination.DialogButton
import revive.app.feature.core.presentation.views.dialogdestination.DialogInputParams
import revive.app.feature.core.presentation.views.dialogdestination.DialogResult
import revive.app.feature.onboarding.pager.OnboardingPagerInputParams
import revive.app.feature.onboarding.processing.counter.OnboardingCounterProcessingInputParams
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.stable_diffusion.avatars.data.model.config.RediffusionProcessingTime
import revive.app.feature.stable_diffusion.avatars.domain.model.PurchaseInfo
import revive.app.feature.stable_diffusion.avatars.domain.model.StableDiffusion
import revive.app.feature.subscription.presentation.SubscriptionResult
import video.reface.app.data.aivideo.model.NetworkAiVideo
import video.reface.app.data.aivideo.model.NetworkAiVideoResult
import video.reface.app.data.media.model.ImageFace
import video.reface.app.data.media.model.image.ImageInfo
import video.reface.app.data.stablediffusion.model.RediffusionResultPack
import video.reface.app.data.stablediffusion.model.ResultItemPreview
import video.reface.app.data.stablediffusion.model.ResultPreview

@RunWith(RobolectricTestRunner::class)
class ParcelCreatorTest {

    /**
     * Writes, rewinds and reads one model with the given creator; the parcel is recycled in
     * finally even when reading throws.
     */
    private fun roundTrip(model: Parcelable, creator: Parcelable.Creator<*>): Any? {
        val parcel = Parcel.obtain()
        try {
            model.writeToParcel(parcel, 0)
            // Writing leaves the position at the end, so without this rewind createFromParcel
            // would start reading past the data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    /**
     * Failure messages name the kind for the shared creator and the class for its own creator, so
     * a mismatch shows which path broke.
     */
    private fun assertRoundTrips(models: Map<Int, Parcelable>, creator: (Int) -> Parcelable.Creator<*>) =
        models.forEach { (kind, model) ->
            assertEquals("kind $kind", model, roundTrip(model, creator(kind)))
            // getField finds only a public field, and get(null) reads it as a static one; a class
            // without such a field throws here instead of failing the equality check.
            val own = model.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
            assertEquals("${model.javaClass.simpleName}.CREATOR", model, roundTrip(model, own))
        }

    @Test
    fun theAppsModelsComeBackEqualThroughTheMergedCreatorAndTheirOwn() {
        // A nested list of float lists, with one inner list shorter than the other, checks that
        // list shapes survive the parcel.
        val face = ImageFace("face-1", listOf(listOf(1f, 2f), listOf(3f)), 0.5)
        val video = AiVideo("https://cdn/in.jpg", "https://cdn/out.mp4", "720x1280")
        // The size string 720x1280 is parsed into width 720 and height 1280.
        assertEquals(Resolution(720, 1280), video.resolution)
        val photo = ProcessingResult("photo-1", 640, 480, "file:///photo.jpg", emptyList(), false, 1)
        val preview = ResultPreview("hash-1", "https://cdn/p.jpg", listOf(ResultItemPreview("r-1", "https://cdn/r.jpg", false)))
        // Keys are the kind numbers passed to ParcelCreator, each paired with a model of the class
        // that kind must create. The models carry nested objects, lists, enums and null fields, so
        // those must survive too.
        assertRoundTrips(
            mapOf(
                0 to SubscriptionResult(true, "RemoveAds", null),
                2 to AiVideoResult("gen-1", "style-1", "Birthday", 17L, listOf(video, AiVideo("a", "b", ""))),
                18 to RediffusionProcessingTime(30, 2_000_000),
                21 to ImageInfo("img-1", 640, 480, "/photo.jpg", listOf(face)),
                22 to ReviveAnalytics.SavedData("s-1", EntryPoint.HOME, ContentSource.DEEPLINK, "ai_video", Format.VIDEO),
                23 to OnboardingPagerInputParams(2),
                25 to CategoryAnalyticProperty(4L, "Dance", true),
                26 to StableDiffusion.Style("style-2", PurchaseInfo("pack"), "Knights", "https://cdn/k.jpg", listOf(Gender.FEMALE, Gender.MALE)),
                28 to OnboardingCounterProcessingInputParams(photo, 4, null),
                29 to RediffusionResultPack("pack-1", "Knights", listOf(preview), 18L, "https://cdn/b.jpg", "knight", true),
            ),
            ::ParcelCreator,
        )
        // The AI-video gallery's arguments have a creator of their own.
        val style = MivoViaStyle("s1", 5L, "task", "art", "p", "v", null, AiVideoStatus.ONE_FACE, AiVideoFormat.DEFAULT, "Title")
        val params = AiVideoGalleryInputParams(style, CategoryAnalyticProperty(4L, "Dance", true), ContentSource.HOME)
        // Checked only through the class's own CREATOR.
        assertEquals(params, roundTrip(params, AiVideoGalleryInputParams.CREATOR))
    }

    @Test
    fun theUiModelsComeBackEqualThroughTheUiCreatorAndTheirOwn() {
        val network = NetworkAiVideo("v-1", "style-1", 2, 1)
        // The UI creator is built from the kind by a lambda, in the same way as the shared creator
        // above.
        assertRoundTrips(
            mapOf(
                6 to NetworkAiVideoResult("https://cdn/res.mp4", "https://cdn/src.jpg", "task-1", 3L, listOf(network)),
                7 to BoundingBox(Point(0.1f, 0.2f), Point(30, 40)),
                8 to Image(Uri.parse("content://media/7"), 60f, 80f),
                16 to DialogInputParams(7, "Delete?", null, DialogButton("Delete"), null, DialogButton("photo 3")),
                17 to DialogResult(7, DialogAction.NEGATIVE, null),
            ),
            { app.ui.model.ParcelCreator(it) },
        )
    }
}
