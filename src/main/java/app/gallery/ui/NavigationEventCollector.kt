package app.gallery.ui

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import destinations.CameraScreenDestination
import encoding.UriEncoder
import navevents.GalleryEvent
import navtypes.EnumNavType
import navtypes.SelfieNavTypes
import navtypes.StyleNavType
import transforms.SerializingTransform
import uievents.NavigationUiEvent
import viewmodels.NavigationViewModel

/**
 * Maps each GalleryEvent to exactly one action: a navigation call, or a NavigationUiEvent
 * forwarded to the view model.
 */
class NavigationEventCollector(
    val navigator: DestinationsNavigator,
    val eventSink: NavigationViewModel,
) {

    suspend operator fun invoke(event: GalleryEvent) {
        when (event) {
            GalleryEvent.BackRequested -> {
                navigator.popBackStack()
            }

            is GalleryEvent.ShowError -> {
                eventSink.onEvent(NavigationUiEvent.ShowError(event.message))
            }

            is GalleryEvent.ShowMessage -> {
                eventSink.onEvent(NavigationUiEvent.ShowMessage(event.message))
            }

            GalleryEvent.NavigateCamera -> {
                navigator.navigate(CameraScreenDestination)
            }

            is GalleryEvent.NavigateAvatarGenderChoose -> {
                val style = event.input.style
                val paidType = event.input.paidType
                val styleSource = event.input.styleSource
                val selfies = event.input.selfies
                val styleEncoded = StyleNavType.serializeValue(style)
                val paidTypeEncoded = EnumNavType.serializeValue(paidType)
                val styleSourceEncoded = EnumNavType.serializeValue(styleSource)
                // The items are joined with "%2C", the percent-encoded comma, and wrapped in
                // brackets before the whole string is encoded. An empty list gives "[]".
                val selfieNavType = SelfieNavTypes.selfie
                // The selfie list goes into the route as one encoded array argument.
                val selfiesString = UriEncoder.encode(
                    "[" + selfies.joinToString("%2C", transform = SerializingTransform(selfieNavType, 2)) + "]"
                )
                // The segment order is style, paid type, style source, selfies, and it has to
                // match the route's argument order.
                navigator.navigate(
                    Direction("avatar_gender_screen/$styleEncoded/$paidTypeEncoded/$styleSourceEncoded/$selfiesString")
                )
            }

            is GalleryEvent.NavigateTermsAgreement -> {
                val style = event.input.style
                val inputSource = event.input.inputSource
                val paidType = event.input.paidType
                val styleEncoded = StyleNavType.serializeValue(style)
                val inputSourceEncoded = EnumNavType.serializeValue(inputSource)
                val paidTypeEncoded = EnumNavType.serializeValue(paidType)
                // This route has no selfie segment, and paid type comes last here, not second as
                // in the avatar route.
                navigator.navigate(
                    Direction("terms_agreement_screen/$styleEncoded/$inputSourceEncoded/$paidTypeEncoded")
                )
            }

            GalleryEvent.ImageLoaded -> {
                eventSink.onEvent(NavigationUiEvent.ImageLoaded)
            }
        }
    }

}
