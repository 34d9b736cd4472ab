package app.carousel.ui

import actions.GalleryAction
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.carousel.CarouselEffect
import app.carousel.CarouselEvent
import app.carousel.CarouselMotion
import app.carousel.CarouselViewModel
import app.gallery.action.MotionAction
import app.gallery.carousel.CarouselScreens
import gallery.GalleryViewModel
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import revive.app.core.ui.composable.scalableimage.ScalableImageSource
import revive.app.core.ui.composable.scalableimage.ScalableImageState
import revive.app.core.ui.composable.scalableimage.ScaleMode
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.gallery.data.model.ImageContent
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.PlaceFaceDestination
import faceanimation.PhotoFlow
import app.navigation.destinations.SubscriptionDestination
import app.offer.ProMotion
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R
import revive.app.feature.subscription.presentation.SubscriptionResult
import viewstate.CarouselViewState

/**
 * The carousel screen: once its view model found the motions, the first commit's carousel
 * ([CarouselScreens.GalleryCarousel]), starting at the motion it was opened on, over the gallery of
 * the device's photos. A photo picked there (or from the camera, [CameraDestination], whose Uri comes
 * back through [photoResults]) goes on to place-face, or, for a pro motion while the user is not
 * pro, to the paywall first (its result comes back through [subscriptionResults]).
 */
@Composable
fun CarouselUiView(
    navigator: DestinationsNavigator,
    photoResults: ResultRecipient<CameraDestination, Uri>,
    subscriptionResults: ResultRecipient<SubscriptionDestination, SubscriptionResult>,
    viewModel: CarouselViewModel? = null,
    modifier: Modifier? = null,
) {
    val vm = viewModel ?: hiltViewModel<CarouselViewModel>()
    val stateHolder = vm.state.collectAsState()
    val state by stateHolder
    val galleryViewModel = hiltViewModel<GalleryViewModel>()
    val viewState = remember(stateHolder) {
        CarouselViewState(
            derivedStateOf { stateHolder.value.motions.map { it.toUiMotion() } },
            derivedStateOf { stateHolder.value.current?.id },
            derivedStateOf { stateHolder.value.current?.isPro == true && !stateHolder.value.userIsPro },
            ScalableImageState(derivedStateOf {
                stateHolder.value.pickedPhoto?.let { ScalableImageSource(ImageContent(ImageContent.Image(it.toString())), ScaleMode.Original) }
            }),
        )
    }

    photoResults.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(CarouselEvent.PhotoPicked(result.value))
    }
    subscriptionResults.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(CarouselEvent.SubscriptionResult(result.value.isSubscribed))
    }

    PhotoFlow.remember(
        onPhoto = { vm.onEvent(CarouselEvent.PhotoPicked(it)) },
        onFacePlaced = { vm.onEvent(CarouselEvent.FacePlaced(it)) },
        listenToCamera = false,
    )

    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                is CarouselEffect.OpenPaywall -> navigator.navigate(
                    SubscriptionDestination.buildRouteWith(ProMotion(effect.motion.id, effect.motion.title, null, null), null)
                )
                is CarouselEffect.PickPhoto -> navigator.navigate(CameraDestination)
                is CarouselEffect.PlaceFace -> navigator.navigate(PlaceFaceDestination.toRoute(effect.photo, effect.imageId))
                is CarouselEffect.OpenProcessing -> navigator.navigate(ImageProcessingScreenDestination.toRoute(effect.arguments))
            }
        }
    }

    Box(modifier = (modifier ?: Modifier).fillMaxSize().background(ThemeColors.background)) {
        when {
            state.motions.isEmpty() && state.isLoading ->
                CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.align(Alignment.Center))
            state.motions.isEmpty() -> Column(
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = stringResource(R.string.carousel_load_error), color = ThemeColors.cardContent)
                Button(onClick = { vm.onEvent(CarouselEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                    Text(text = stringResource(R.string.home_retry))
                }
            }
            else -> CarouselScreens.GalleryCarousel(
                viewState,
                { event -> event.toCarouselEvent(state.motions)?.let(vm::onEvent) },
                galleryViewModel,
            )
        }
    }
}

/**
 * The carousel's events as the view model takes them: a gallery photo is picked; the pager's
 * centred motion selects its page, as the motion card's and the preview switch's taps (which send
 * it) do again; a motion page's tap, the bar's icon button and the animate button (which send no
 * value) animate.
 */
private fun Any?.toCarouselEvent(motions: List<CarouselMotion>): CarouselEvent? = when (this) {
    is GalleryAction.SelectImage -> CarouselEvent.PhotoPicked(image.image.uri)
    is UiLayoutCollectionItem.Motion -> motions.indexOfFirst { it.id == id }.takeIf { it >= 0 }?.let { CarouselEvent.PageSelected(it) }
    is MotionAction.Animate, null -> CarouselEvent.AnimateClicked
    else -> null
}

/** The carousel motion as the gallery's pages take it (no actors, size or dates are known here). */
private fun CarouselMotion.toUiMotion() = UiLayoutCollectionItem.Motion(
    id = id,
    updatedAt = 0L,
    versionId = 0L,
    collectionId = null,
    contentId = null,
    contentType = null,
    title = title,
    imageUrl = previewUrl,
    actors = emptyList(),
    isPro = isPro,
    isAnimatable = true,
    isReactable = false,
    date = ZonedDateTime.ofInstant(Instant.EPOCH, ZoneOffset.UTC),
    gifUrl = null,
    mediaSize = null,
    videoUrl = videoUrl.ifBlank { null },
)
