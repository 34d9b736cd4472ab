package app.carousel.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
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
import app.gallery.carousel.MotionGallery
import app.gallery.model.GalleryUiState
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime
import revive.app.core.ui.model.UiLayoutCollectionItem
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

/**
 * The carousel screen: the motions its view model found, one page each (preview, title, a PRO mark),
 * starting at the motion it was opened on. "Animate a photo" asks the photo picker
 * ([CameraDestination], whose Uri comes back through [photoResults]) or, for a pro motion while the
 * user is not pro, the paywall (its result comes back through [subscriptionResults]).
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
    val state by vm.state.collectAsState()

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
                CarouselEffect.Close -> navigator.popBackStack()
                is CarouselEffect.PlaceFace -> navigator.navigate(PlaceFaceDestination.toRoute(effect.photo, effect.imageId))
                is CarouselEffect.OpenProcessing -> navigator.navigate(ImageProcessingScreenDestination.toRoute(effect.arguments))
            }
        }
    }

    Column(modifier = (modifier ?: Modifier).fillMaxSize().background(ThemeColors.background)) {
        TextButton(onClick = { vm.onEvent(CarouselEvent.Close) }, modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(R.string.carousel_close), color = ThemeColors.cardContent)
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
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
                else -> MotionPager(
                    state.motions,
                    state.currentIndex,
                    onPageSelected = { vm.onEvent(CarouselEvent.PageSelected(it)) },
                    onAnimate = { vm.onEvent(CarouselEvent.AnimateClicked) },
                )
            }
        }
        if (state.pickedPhoto != null) {
            Text(
                text = stringResource(R.string.carousel_photo_picked),
                color = ThemeColors.cardContent,
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(8.dp),
            )
        }
        Button(
            onClick = { vm.onEvent(CarouselEvent.AnimateClicked) },
            enabled = state.current != null,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(text = stringResource(R.string.carousel_animate))
        }
    }
}

/**
 * The first commit's motion pager ([MotionGallery]) over the carousel's motions, opened on
 * [initialPage]; the page it settles on is reported to [onPageSelected] (by its index in [motions]),
 * and a tap on a page asks to animate that motion ([onAnimate]).
 */
@Composable
private fun MotionPager(
    motions: List<CarouselMotion>,
    initialPage: Int,
    onPageSelected: (Int) -> Unit,
    onAnimate: () -> Unit,
) {
    val items = remember(motions) { motions.map { it.toUiMotion() } }
    val pagerState = rememberPagerState(initialPage = initialPage) { items.size }
    val galleryState = remember { mutableStateOf(GalleryUiState.COLLAPSED) }
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        MotionGallery(
            motions = items,
            onMotionAction = { action -> if (action is MotionAction.Animate) onAnimate() },
            pagerState = pagerState,
            height = maxHeight,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(horizontal = 32.dp),
            onMotionSelected = { motion -> onPageSelected(items.indexOf(motion)) },
            galleryState = galleryState,
            onLoadMore = {},
        )
    }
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
