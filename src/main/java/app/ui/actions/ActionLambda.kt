/*
 * Bundles a branch number, a receiver and a payload into one no-argument function, so a screen can
 * hand out a callback without a lambda of its own. invoke reads id and casts handler and data to
 * whatever that branch expects, so each pair a caller builds must match its branch's types, or the
 * cast throws ClassCastException when the callback fires rather than when it is built. Most
 * branches forward an event or item to a Function1 or view model and return Unit; others return a
 * built value instead, such as argument objects, a caption, a Boolean test, a serializer
 * descriptor or a DpSize.
 */
package app.ui.actions

import mivovia.MivoViaGalleryItem
import mivovia.MivoViaGenerationArgs
import mivovia.MivoViaStyleArgs
import mivovia.gallery.processing.MivoViaGalleryViewModel
import android.content.Context
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.navigation.NavController
import camera.CameraViewModel
import cameraevents.CameraPermissionChanged
import content.ContentLambda
import contentscreen.ContentViewModel
import effects.EffectClicked
import effectsmodel.Effect
import extensions.findActivity
import filters.FilterItem
import kotlinx.serialization.SealedClassSerializer
import media.MediaItem
import media.MediaSelection
import media.MediaState
import modifiers.ModifierHolder
import navigation.AppNavigator
import onboarding.NewOnboardingBannerSubscriptionSource
import onboarding.PermissionStatusChanged
import pager.PagerScrollJob
import postcards.OptionClicked
import postcards.PostcardCaption
import postcards.PostcardOption
import postcards.PostcardPreview
import postcards.PostcardStyle
import app.navigation.PostcardsViewEvent
import postcards.StyleClicked
import preview.OpenProcessingResult
import preview.PreviewFailure
import preview.PreviewOutcome
import preview.PreviewResult
import preview.PreviewSuccess
import app.composables.RateAppGradeItem
import rating.RatingSubmitted
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.util.Image
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.result.data.model.ImageProcessingResult
import revive.app.feature.stable_diffusion.gallery.presentation.model.SelfieUiModel
import selection.SelectionConfirmed
import selection.SelectionState
import selectionscreen.SelectionViewModel
import styles.StyleItem
import video.reface.app.data.stablediffusion.model.ResultItemPreview

// One callback class shared by many screens; id selects which action runs
class ActionLambda : Function0<Any?> {
    /**
     * Branch selector read only in invoke; an id with no branch of its own falls through to the
     * else branch.
     */
    val id: Int
    /**
     * Receiver of the branch: a callback, view model, scope, state or plain value depending on id;
     * some branches read it as data, e.g. 11 takes it as the first caption string.
     */
    val handler: Any?
    val data: Any?

    constructor(id: Int, handler: Any?, data: Any?) {
        this.id = id
        this.handler = handler
        this.data = data
    }

    /**
     * Same fields in a different argument order (data, function, id); function is stored as
     * handler, which branches may still cast to something other than a function.
     */
    constructor(data: Any?, function: Function1<*, *>?, id: Int) {
        this.id = id
        this.data = data
        this.handler = function
    }

    @Suppress("UNCHECKED_CAST")
    @OptIn(kotlinx.serialization.InternalSerializationApi::class)
    override fun invoke(): Any? {
        // Compared by equality in branches 10, 12 and 17 to turn a PermissionStatus into a
        // Boolean; any other status yields false.
        val granted = PermissionStatus.Granted
        return when (id) {
            // Passes the item's style to the callback, not the StyleItem itself.
            0 -> {
                val style = (data as StyleItem).style
                (handler as Function1<Any?, Any?>).invoke(style)
                Unit
            }
            1 -> {
                val effect = data as Effect
                val event = EffectClicked(effect)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            // With a null handler the safe call skips the invocation, and data is not even cast.
            2 -> {
                val function = handler as Function1<Any?, Any?>?
                function?.invoke(data as MivoViaGalleryItem)
                Unit
            }
            // Returns generation args built from the view model's inputParams plus data as the
            // items list; at runtime only the ArrayList class is checked, not its elements.
            3 -> {
                val inputParams = (handler as MivoViaGalleryViewModel).inputParams
                val style = inputParams.style
                val category = inputParams.analyticsCategory
                val items = data as ArrayList<Nothing>
                val categoryProperty = inputParams.categoryAnalyticProperty
                MivoViaGenerationArgs(style, categoryProperty, items, category)
            }
            // Here the view model is data and the style is handler, the reverse of branch 3.
            4 -> {
                val category = (data as MivoViaGalleryViewModel).inputParams.analyticsCategory
                val style = handler as LayoutCollectionItem.MivoViaStyle
                MivoViaStyleArgs(style, category)
            }
            // Clears the state before popping the navigator's back stack; popBackStack's result is
            // dropped, so invoke returns Unit either way.
            5 -> {
                (handler as MutableState<Any?>).value = null
                ((data as AppNavigator).holder.navController as NavController).popBackStack()
                Unit
            }
            // Starts a PagerScrollJob in the handler's scope and returns at once without waiting
            // for the scroll to finish.
            6 -> {
                val pagerState = data as PagerState
                val job = PagerScrollJob(pagerState, null)
                (handler as CoroutineScope).launch(block = job)
                Unit
            }
            // Only a FaceOverlappingError skips the call on the holder's controller; every other
            // ReviveError makes it.
            7 -> {
                if ((handler as ReviveError) !is ReviveError.FaceOverlappingError) {
                    (data as ModifierHolder).controller.p()
                }
                Unit
            }
            // Builds a subscription source from the image and the result's id, with no side
            // effects.
            8 -> {
                val resultId = (data as ImageProcessingResult).resultId
                val image = handler as Image
                NewOnboardingBannerSubscriptionSource(image, resultId)
            }
            // outcome must also be a PreviewResult; success sends OpenProcessingResult to the
            // callback, failure runs the failure's own handler, and any other subtype throws
            // NoWhenBranchMatchedException.
            9 -> {
                val outcome = data as PreviewOutcome
                when (val result = outcome as PreviewResult) {
                    is PreviewSuccess -> {
                        val event = OpenProcessingResult(result.result)
                        (handler as Function1<Any?, Any?>).invoke(event)
                    }
                    is PreviewFailure -> result.handler.handle()
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            10 -> {
                // Wraps the granted flag in ContentLambda for the content view model; branch 17
                // does the same for the camera view model.
                val isGranted = (data as PermissionState).status == granted
                val event = ContentLambda(isGranted)
                (handler as ContentViewModel).onEvent(event)
                Unit
            }
            // Returns a caption whose first part is handler and whose second part is data.
            11 -> {
                val second = data as String
                val first = handler as String
                PostcardCaption(first, second)
            }
            12 -> {
                val status: PermissionStatus = (data as PermissionState).status
                val isGranted = status == granted
                val event = PermissionStatusChanged(isGranted)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            // Branches 13 to 15 wrap the postcard payload in its click or view event before
            // passing it to the callback.
            13 -> {
                val option = data as PostcardOption
                val event = OptionClicked(option)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            14 -> {
                val style = data as PostcardStyle
                val event = StyleClicked(style)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            15 -> {
                val preview = data as PostcardPreview
                val event = PostcardsViewEvent(preview)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            16 -> {
                // Only the grade of the chosen item is sent, not the item.
                val grade = (data as RateAppGradeItem).grade
                val event = RatingSubmitted(grade)
                (handler as Function1<Any?, Any?>).invoke(event)
                Unit
            }
            17 -> {
                val permissionState = data as PermissionState
                val isGranted = permissionState.status == granted
                val event = CameraPermissionChanged(isGranted)
                (handler as CameraViewModel).onEvent(event)
                Unit
            }
            // Reads the selection state's current value at invoke time, so the confirmed items are
            // those selected when the callback fires.
            18 -> {
                val items = ((data as MutableState<*>).value as SelectionState).selectedItems()
                val event = SelectionConfirmed(items)
                (handler as SelectionViewModel).onEvent(event)
                Unit
            }
            19 -> {
                (handler as Function1<Any?, Any?>).invoke(data as ResultItemPreview)
                Unit
            }
            20 -> {
                (handler as Function1<Any?, Any?>).invoke(data as SelfieUiModel)
                Unit
            }
            // Finishes the activity only when the holder's controller returns false from q() and
            // the context unwraps to an activity; otherwise nothing happens.
            21 -> {
                val activity = (data as Context).findActivity()
                val holder = handler as ModifierHolder
                if (!holder.controller.q() && activity != null) {
                    activity.finish()
                }
                Unit
            }
            22 -> {
                (handler as Function1<Any?, Any?>).invoke(data as FilterItem)
                Unit
            }
            23 -> {
                val value = (data as i1.e).a
                (handler as Function1<Any?, Any?>).invoke(value)
                Unit
            }
            // Returns true only for a non-null playable item while data is not locked; evaluation
            // stops early, so data is not cast when the item is null or not playable.
            24 -> {
                val value = (handler as State<*>).value as MediaItem?
                if (value == null || !value.isPlayable() || (data as MediaState).isLocked) false else true
            }
            25 -> {
                val selectedId = (data as MediaSelection).id
                (handler as Function1<Any?, Any?>).invoke(selectedId)
                Unit
            }
            // A null current item sends nothing to the callback.
            26 -> {
                val value = (data as State<*>).value as MediaItem?
                if (value != null) {
                    (handler as Function1<Any?, Any?>).invoke(value)
                }
                Unit
            }
            // This is true once currentPage reaches the count minus 5. With a count of 20 it is false for
            // currentPage up to 14 and true from 15.
            27 -> if ((handler as PagerState).currentPage < ((data as Function0<*>).invoke() as Number).toInt() - 5) false else true
            28 -> {
                // The sealed serializer's descriptor, which it builds under its serial name (handler).
                handler as String
                (data as SealedClassSerializer<*>).descriptor
            }
            else -> {
                // Every id not matched above lands here: data supplies a Rect, and its size is
                // converted with the handler's density, so a 200 by 100 pixel rect at density 2
                // becomes 100 by 50 dp.
                val size = ((data as Function0<*>).invoke() as Rect).size
                with(handler as Density) { size.toDpSize() }
            }
        }
    }
}
