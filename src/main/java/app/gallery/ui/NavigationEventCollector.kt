/*
 * Handles one gallery event per call, either acting on the navigator directly (going back, opening
 * the camera or building a route) or passing a UI event to the navigation view model. Two events
 * build string routes by encoding each argument with its serializer and joining the encoded values
 * with slashes. The two routes put their arguments in different orders, so the segment order must
 * match what each destination expects.
 */
package app.gallery.ui

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import app.navigation.destinations.CameraDestination
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.SelfiesSerializer
import app.savedstate.serializers.StyleArgReader
import navevents.GalleryEvent
import uievents.NavigationUiEvent
import viewmodels.NavigationViewModel

class NavigationEventCollector(
    val navigator: DestinationsNavigator,
    val eventSink: NavigationViewModel,
) {

    suspend operator fun invoke(event: GalleryEvent) {
        when (event) {
            GalleryEvent.BackRequested -> {
                // Pops one entry off the back stack; the result of popBackStack is not checked.
                navigator.popBackStack()
            }

            is GalleryEvent.ShowError -> {
                eventSink.onEvent(NavigationUiEvent.ShowError(event.message))
            }

            is GalleryEvent.ShowMessage -> {
                eventSink.onEvent(NavigationUiEvent.ShowMessage(event.message))
            }

            GalleryEvent.NavigateCamera -> {
                navigator.navigate(CameraDestination)
            }

            is GalleryEvent.NavigateAvatarGenderChoose -> {
                val style = event.input.style
                val paidType = event.input.paidType
                val styleSource = event.input.styleSource
                val selfies = event.input.selfies
                // Each argument is encoded separately before it is put into the path; the order
                // here is style, paid type, style source and then selfies.
                val styleEncoded = StyleArgReader.serializeValue(style)
                val paidTypeEncoded = ArgTypeRegistry.paidType.serializeValue(paidType)
                val styleSourceEncoded = ArgTypeRegistry.styleSource.serializeValue(styleSource)
                // The selfie list goes into the route as one encoded argument.
                val selfiesString = SelfiesSerializer.serialize(selfies)
                navigator.navigate(
                    Direction("avatar_gender_screen/$styleEncoded/$paidTypeEncoded/$styleSourceEncoded/$selfiesString")
                )
            }

            is GalleryEvent.NavigateTermsAgreement -> {
                val style = event.input.style
                val inputSource = event.input.styleSource
                val paidType = event.input.paidType
                // Unlike the gender route, this route puts the style source before the paid type,
                // and it carries no selfies.
                val styleEncoded = StyleArgReader.serializeValue(style)
                val inputSourceEncoded = ArgTypeRegistry.styleSource.serializeValue(inputSource)
                val paidTypeEncoded = ArgTypeRegistry.paidType.serializeValue(paidType)
                navigator.navigate(
                    Direction("terms_agreement_screen/$styleEncoded/$inputSourceEncoded/$paidTypeEncoded")
                )
            }

            GalleryEvent.ImageLoaded -> {
                // Only reports that the image has loaded; no navigation happens for this event.
                eventSink.onEvent(NavigationUiEvent.ImageLoaded)
            }
        }
    }

}
