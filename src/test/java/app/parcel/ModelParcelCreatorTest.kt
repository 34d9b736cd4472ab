/*
 * Checks that each model passed between screens survives Parcel serialization. Every model is
 * written to a Parcel and read back twice, once through ModelParcelCreator built from a numeric
 * kind and once through the class's own static CREATOR. Both reads must equal the original.
 */
package app.parcel

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import face.FaceSource
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revive.app.core.ui.model.util.BoundingBox
import revive.app.core.ui.model.util.Point
import revive.app.feature.onboarding.processing.customizing.OnboardingCustomizingProcessingInputParams
import revive.app.feature.onboarding.text.OnboardingAnimatedTextInputParams
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.domain.model.Animate
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.AnimateResultArguments
import revive.app.feature.result.presentation.model.FaceUiModel
import revive.app.feature.result.presentation.model.ResultScreenNavArgs

@RunWith(RobolectricTestRunner::class)
class ModelParcelCreatorTest {

    /**
     * Writes with flags 0, rewinds, then reads with the given creator. The finally block returns
     * the Parcel to the pool even when createFromParcel throws, and it runs only after the result
     * has been read.
     */
    private fun roundTrip(model: Parcelable, creator: Parcelable.Creator<*>): Any? {
        val parcel = Parcel.obtain()
        try {
            model.writeToParcel(parcel, 0)
            // After writing, the data position sits at the end of the written bytes, so without
            // this rewind the creator would read past the data.
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun theModelsPassedBetweenScreensComeBackEqualThroughTheSharedAndTheirOwnCreators() {
        val face = FaceUiModel(
            "face-1", ActorOrder.Selected(2), BoundingBox(Point(0.1f, 0.2f), Point(0.3f, 0.4f)),
            BoundingBox(Point(10, 20), Point(30, 40)), false, true, FaceSource.MANUAL, 90f,
        )
        val photo = ProcessingResult("photo-1", 640, 480, "file:///photo.jpg", listOf(face), true, 1)
        val animation = AnimateResultArguments(
            7L, 3L, "photo-1", File("/tmp/result.mp4"), Uri.parse("https://cdn/photo.jpg"), Uri.parse("file:///result.mp4"), null,
        )
        // Each key is the kind number handed to ModelParcelCreator, and it must pick the creator
        // for its model's class (for example, 12 for FaceUiModel). Some models nest others: kind
        // 13 wraps the kind-11 arguments, and kind 3 wraps a ProcessingResult holding the face, so
        // nested writes are covered too.
        val models = mapOf(
            4 to Animate.Result(File("/tmp/a.mp4"), Uri.parse("file:///a.mp4"), true, null),
            11 to animation,
            12 to face,
            13 to ResultScreenNavArgs(animation, "cats", arrayListOf("blur")),
            26 to PaywallResult("pro_weekly", "token-1", null),
            3 to OnboardingCustomizingProcessingInputParams(photo, 4, null),
            19 to OnboardingAnimatedTextInputParams(2),
        )
        models.forEach { (kind, model) ->
            assertEquals("kind $kind", model, roundTrip(model, ModelParcelCreator(kind)))
            // getField finds only public fields, and get(null) reads a static one. A class without
            // a public static CREATOR fails here with NoSuchFieldException.
            val own = model.javaClass.getField("CREATOR").get(null) as Parcelable.Creator<*>
            assertEquals("${model.javaClass.simpleName}.CREATOR", model, roundTrip(model, own))
        }
    }
}
