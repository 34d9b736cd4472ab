/*
 * Draws the face animation feature screen from FaceAnimationViewModel's state and carries out the
 * view model's one-off effects. Render collects the state for drawing and, in a launched effect,
 * the effects, which it turns into navigation, camera, gallery or place-face calls on a PhotoFlow.
 * Taps go back to the view model as FaceAnimationEvents. MotionRow draws one motion and
 * FeatureHeader the title block.
 */
package faceanimation

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.destinations.ImageProcessingScreenDestination
import app.navigation.destinations.SubscriptionDestination
import app.offer.ProMotion
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import revive.app.R

/**
 * The face animation feature screen: its title, the motions (a row each: preview, title, PRO
 * mark; the selected one framed) and the photo buttons that start the animation flow.
 */
object FaceAnimationComposable {

    @JvmStatic
    @Composable
    fun Render(vm: FaceAnimationViewModel) {
        // Recomposes the screen each time the view model's state changes.
        val state by vm.state.collectAsState()
        // The callbacks turn a picked photo and a placed face into events, which the view model
        // answers with PlaceFace and OpenProcessing effects.
        val flow = PhotoFlow.remember(
            onPhoto = { vm.onEvent(FaceAnimationEvent.PhotoPicked(it)) },
            onFacePlaced = { vm.onEvent(FaceAnimationEvent.FacePlaced(it)) },
        )
        // Keyed on vm and flow, so collection restarts if either changes; while flow is null, no
        // effects are collected.
        LaunchedEffect(vm, flow) {
            if (flow == null) return@LaunchedEffect
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is FaceAnimationEffect.OpenPaywall -> flow.navController.navigate(
                        SubscriptionDestination.buildRouteWith(ProMotion(effect.motionId, "", null, null), null).route,
                    )
                    FaceAnimationEffect.OpenCamera -> flow.openCamera()
                    FaceAnimationEffect.OpenGallery -> flow.openGallery()
                    is FaceAnimationEffect.PlaceFace -> flow.placeFace(effect.photo, effect.imageId)
                    is FaceAnimationEffect.OpenProcessing ->
                        flow.navController.navigate(ImageProcessingScreenDestination.toRoute(effect.arguments).route)
                }
            }
        }

        Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background)) {
            FeatureHeader(stringResource(R.string.face_animation_title), stringResource(R.string.face_animation_subtitle))
            // Above the list: the tab bar may cover the bottom of a feature screen.
            PhotoSourceButtons(
                enabled = state.selected != null,
                onCamera = { vm.onEvent(FaceAnimationEvent.PickPhoto(camera = true)) },
                onGallery = { vm.onEvent(FaceAnimationEvent.PickPhoto(camera = false)) },
            )
            // weight(1f) gives the list the height left after the header and buttons, so the list
            // scrolls inside that space.
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                when {
                    // The spinner shows only while no motions are held; a retry that still holds
                    // earlier motions shows them instead, since load does not clear the list.
                    state.motions.isEmpty() && state.isLoading ->
                        CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.align(Alignment.Center))
                    // Also reached when loading succeeded but produced no motions: the message and
                    // retry show whenever the list is empty and not loading, whatever the error
                    // flag.
                    state.motions.isEmpty() -> Column(
                        modifier = Modifier.align(Alignment.Center),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(text = stringResource(R.string.carousel_load_error), color = ThemeColors.cardContent)
                        // Retry starts load again, so the spinner shows here while the list stays
                        // empty.
                        Button(onClick = { vm.onEvent(FaceAnimationEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(text = stringResource(R.string.home_retry))
                        }
                    }
                    else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Keyed by motion id; the view model removes duplicate ids, and a lazy
                        // list's keys must be unique.
                        items(state.motions, key = { it.id }) { motion ->
                            MotionRow(motion, motion.id == state.selectedId) { vm.onEvent(FaceAnimationEvent.MotionSelected(motion.id)) }
                        }
                    }
                }
            }
        }
    }

    /**
     * The 2dp border is drawn transparent when the row is not selected, so selected and unselected
     * rows keep the same size.
     */
    @Composable
    private fun MotionRow(motion: FeatureMotion, selected: Boolean, onClick: () -> Unit) {
        // Modifier order: the outer padding spaces the rows, clip, border and clickable then
        // follow the rounded shape, and the last padding sits inside the border.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 6.dp)
                .clip(RoundedCornerShape(16.dp))
                .border(2.dp, if (selected) ThemeColors.primary else Color.Transparent, RoundedCornerShape(16.dp))
                .clickable(onClick = onClick)
                .padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Placeholder and error both show the card color, so a failed preview looks the same
            // as one still loading.
            AsyncImage(
                model = motion.imageUrl,
                contentDescription = motion.title,
                placeholder = ColorPainter(ThemeColors.cardBackground),
                error = ColorPainter(ThemeColors.cardBackground),
                contentScale = ContentScale.Crop,
                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(12.dp)),
            )
            // weight(1f) lets the title take the free width, pushing the PRO mark to the row's
            // end.
            Text(
                text = motion.title,
                color = ThemeColors.cardContent,
                fontSize = 16.sp,
                modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            )
            // isPro is already true for every motion of a pro collection.
            if (motion.isPro) {
                Text(text = stringResource(R.string.carousel_pro), color = ThemeColors.primary, fontSize = 12.sp)
            }
        }
    }
}

/** A feature screen's title and subtitle. */
@Composable
fun FeatureHeader(title: String, subtitle: String) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(text = title, color = ThemeColors.cardContent, fontSize = 24.sp)
        Text(text = subtitle, color = ThemeColors.bodyText)
    }
}
