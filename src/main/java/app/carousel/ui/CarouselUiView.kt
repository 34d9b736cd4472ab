package app.carousel.ui

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.carousel.CarouselEffect
import app.carousel.CarouselEvent
import app.carousel.CarouselMotion
import app.carousel.CarouselViewModel
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.PlaceFaceDestination
import faceanimation.PhotoFlow
import app.navigation.destinations.SubscriptionDestination
import app.offer.ProMotion
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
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
                else -> MotionPager(state.motions, state.currentIndex) { vm.onEvent(CarouselEvent.PageSelected(it)) }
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

/** One page per motion, opened on [initialPage]; the settled page is reported to [onPageSelected]. */
@Composable
private fun MotionPager(motions: List<CarouselMotion>, initialPage: Int, onPageSelected: (Int) -> Unit) {
    val pagerState = rememberPagerState(initialPage = initialPage) { motions.size }
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onPageSelected(page)
        }
    }
    HorizontalPager(state = pagerState, key = { page -> motions[page].id }, modifier = Modifier.fillMaxSize()) { page ->
        val motion = motions[page]
        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                AsyncImage(
                    model = motion.previewUrl,
                    contentDescription = motion.title,
                    placeholder = ColorPainter(ThemeColors.cardBackground),
                    error = ColorPainter(ThemeColors.cardBackground),
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(16.dp)),
                )
                if (motion.isPro) {
                    Text(
                        text = stringResource(R.string.carousel_pro),
                        color = ThemeColors.background,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .background(ThemeColors.primary, RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    )
                }
            }
            Text(text = motion.title, color = ThemeColors.cardContent, fontSize = 18.sp, modifier = Modifier.padding(top = 12.dp))
        }
    }
}
