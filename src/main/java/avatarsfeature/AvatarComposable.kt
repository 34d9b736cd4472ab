/*
 * Casts an untyped view model to AvatarsViewModel, collects its UI state and its one-shot effects,
 * and renders a two-column grid. The first row is a header; below it comes a spinner, an error
 * with retry, an empty text, or the pack cards, chosen from the state. Clicks become AvatarsEvent
 * values. The view model answers with AvatarsEffect values, which navigate to a pack's details or
 * go back.
 */
package avatarsfeature

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import app.navigation.destinations.AvatarCollectionDetailsDestination
import revive.app.R
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.home.feature.avatars.AvatarsEffect
import revive.app.feature.home.feature.avatars.AvatarsEvent
import revive.app.feature.home.feature.avatars.AvatarsViewModel

/**
 * The avatars feature screen (route `avatars_feature_screen`): the avatar packs of one collection
 * as a grid, a Pro badge when the user has Pro. A tapped pack opens its details (which lead on to
 * the paywall and the selfie flow) through [Screen]'s navigator; without one, the tap is logged.
 */
object AvatarComposable {

    /**
     * [viewModel] is the entry's [AvatarsViewModel] as the destination's dependency lookup gives it
     * (untyped).
     */
    @Composable
    fun Screen(viewModel: Any, navigator: DestinationsNavigator?) {
        // If the value is not an AvatarsViewModel, the cast throws ClassCastException.
        Content(viewModel as AvatarsViewModel, navigator)
    }

    /**
     * Holds all the screen's wiring, so the public entry point only does the cast.
     */
    @Composable
    private fun Content(vm: AvatarsViewModel, navigator: DestinationsNavigator?) {
        // Collection stops while the lifecycle is below STARTED, so state is not gathered in the
        // background.
        val state by vm.uiState.collectAsStateWithLifecycle()
        // This is null when there is no back-press dispatcher owner. The Back effect then does
        // nothing if navigation also fails.
        val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        // The effect below is keyed only on vm. rememberUpdatedState lets it see the latest
        // navigator without restarting collection.
        val currentNavigator by rememberUpdatedState(navigator)
        // Restarted only when the view model instance changes, and cancelled when the screen
        // leaves composition.
        LaunchedEffect(vm) {
            // Effects are consumed one at a time in emission order.
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is AvatarsEffect.OpenPack -> openPack(currentNavigator, effect)
                    // navigateUp returns false when nothing can be popped. With a null navigator,
                    // the comparison `null != true` is also true. In both cases the system back
                    // dispatcher handles it instead.
                    AvatarsEffect.Back ->
                        if (currentNavigator?.navigateUp() != true) backDispatcher?.onBackPressed()
                }
            }
        }

        // GridCells.Fixed(2) splits the width evenly into two columns, with 8dp gaps both ways.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A span of maxLineSpan makes the header take the whole row instead of one cell.
            item(span = { GridItemSpan(maxLineSpan) }) {
                // The title's weight fills the space between the back button and the optional
                // badge.
                Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { vm.onEvent(AvatarsEvent.BackClicked) }) {
                        Text(stringResource(R.string.avatars_feature_back), color = ThemeColors.selectedcolor)
                    }
                    Text(
                        stringResource(R.string.avatars_feature_title),
                        color = ThemeColors.selectedcolor,
                        fontSize = 22.sp,
                        modifier = Modifier.weight(1f),
                    )
                    // The Pro pill is composed only when the state says the user has Pro.
                    if (state.isPro) {
                        // clip comes before background, so the pill's fill is rounded.
                        Text(
                            stringResource(R.string.avatars_feature_pro),
                            color = ThemeColors.themecolor,
                            modifier = Modifier
                                .clip(RoundedCornerShape(8.dp))
                                .background(ThemeColors.pillBackground)
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                        )
                    }
                }
            }
            when {
                // The when checks in order: loading, then failure, then empty, then packs. So
                // isLoading true with loadFailed true still shows the spinner.
                state.isLoading -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ThemeColors.primary)
                    }
                }
                // Retry sends AvatarsEvent.Retry, and the state flow decides what shows next.
                state.loadFailed -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(stringResource(R.string.avatars_feature_error), color = ThemeColors.cardContent)
                        Button(onClick = { vm.onEvent(AvatarsEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(stringResource(R.string.avatars_feature_retry))
                        }
                    }
                }
                // Reached only when neither loading nor failed. In the next branch the packs are
                // keyed by id, and ids must be unique, since a lazy grid rejects duplicate keys.
                state.packs.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        stringResource(R.string.avatars_feature_empty),
                        color = ThemeColors.shieldcolor,
                        modifier = Modifier.padding(24.dp),
                    )
                }
                else -> items(state.packs, key = { it.id }) { pack ->
                    PackCard(pack) { vm.onEvent(AvatarsEvent.PackClicked(pack)) }
                }
            }
        }
    }

    /**
     * A pack's cover image, which opens the pack when tapped.
     */
    @Composable
    private fun PackCard(pack: LayoutCollectionItem.RediffusionStyle, onClick: () -> Unit) {
        // boxedImageUrl is preferred and url is used when it is null. An aspect ratio of 0.8 makes
        // the height width/0.8, so a 160dp cell is 200dp tall.
        AsyncImage(
            model = pack.boxedImageUrl ?: pack.url,
            contentDescription = pack.rediffusionId,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.8f)
                .clip(RoundedCornerShape(12.dp))
                .background(ThemeColors.cardBackground)
                .clickable(onClick = onClick),
        )
    }

    /** Opens the pack's details (avatar_collection_details_screen). */
    private fun openPack(navigator: DestinationsNavigator?, effect: AvatarsEffect.OpenPack) {
        // The route is built from the effect's rediffusion id, pack name and pack id. With a null
        // navigator the call is skipped.
        navigator?.navigate(AvatarCollectionDetailsDestination.createRoute(effect.rediffusionId, effect.packName, effect.packId))
    }
}
