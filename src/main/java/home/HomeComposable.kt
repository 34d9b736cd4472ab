/*
 * Renders the home tab from HomeViewModel's state and turns each tap into a HomeEvent. Render
 * collects the state and sends ScreenOpened when the screen enters composition. It then passes
 * each effect to the handler in LocalHomeEffectHandler, which a caller can replace with a
 * provider. Below the Pro and generation banners, the body picks the first matching view in this
 * order: an opened collection, a spinner, an empty or error message with retry, or the banners,
 * popular motions and collection rows. An opened collection pages its own motions by sending
 * LoadMore when its last row is composed.
 */
package home

import android.content.ActivityNotFoundException
import android.content.Context
import androidx.activity.compose.BackHandler
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import app.preview.handlers.CoverClickHandler
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.layout.ThemeColors
import app.ui.model.UiLayoutBanner
import app.generation.HomeGenerationBanners
import app.composables.TextComposable
import app.banner.BannerComposable
import app.banner.ProBanner
import collection.ui.CollectionSectionUi
import collection.ui.TitleBarUi
import collection.ui.UiLambdas
import motions.MotionMapper
import revive.app.R
import revive.app.core.ui.model.UiLayoutCollectionItem

/**
 * The home tab: the home layout's banners, the popular motions and the collection rows
 * ([CollectionSectionUi.CollectionSection]); a collection opened with "See all" shows its motions
 * under a title bar, loading more at the end of the list. Taps go to [HomeViewModel] as
 * [HomeEvent]s; its [HomeEffect]s go to [LocalHomeEffectHandler] (the navigation provides one;
 * the default opens links and logs the rest).
 */
object HomeComposable {

    /** What the screen does with the view model's effects. */
    @JvmField
    val LocalHomeEffectHandler: ProvidableCompositionLocal<(Context, HomeEffect) -> Unit> =
        staticCompositionLocalOf { ::openEffect }

    @OptIn(ExperimentalAnimationApi::class)
    @JvmStatic
    @Composable
    fun Render(scope: AnimatedVisibilityScope, vm: HomeViewModel, modifier: Modifier?) {
        val state by vm.uiState.collectAsState()
        val context = LocalContext.current
        // rememberUpdatedState lets the long-running effect below call whichever handler is
        // current, without restarting the collection when the CompositionLocal changes.
        val handler by rememberUpdatedState(LocalHomeEffectHandler.current)
        // This scope belongs to the composition, so coroutines started by the cover handlers are
        // cancelled when Render leaves it.
        val tapScope = rememberCoroutineScope()

        // Keyed on vm, so ScreenOpened is sent once each time this view model's screen enters
        // composition. The collect that follows then suspends for as long as the screen stays
        // composed.
        LaunchedEffect(vm) {
            vm.onEvent(HomeEvent.ScreenOpened)
            // Effects that are not HomeEffect are logged as warnings and not handled.
            vm.viewEffects.collect { effect ->
                when (effect) {
                    is HomeEffect -> handler(context, effect)
                    else -> Log.w(TAG, "Home result: $effect")
                }
            }
        }

        // A null modifier falls back to a plain Modifier before the enter/exit animation of the
        // surrounding AnimatedVisibility scope is added.
        val screenModifier = with(scope) { (modifier ?: Modifier).animateEnterExit() }
            .fillMaxSize()
            .background(ThemeColors.background)

            Column(modifier = screenModifier) {
            // ProBanner receives !state.isPro, so its first argument is true only for a user
            // without Pro. A tap on it sends ProClicked.
            ProBanner(!state.isPro, { vm.onEvent(HomeEvent.ProClicked) }, Modifier)
            // The generation banners (AI video, postcards, avatars) sit above Home's content.
            HomeGenerationBanners()
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The property is copied to a local so the when below can smart-cast it. The
                // branches are tried in order, so an open collection wins even while loading. For
                // example, with no collections, isLoading false and error true, the load-error
                // text and the retry button are shown.
                val opened = state.openedCollection
                when {
                    opened != null -> OpenedCollection(state, opened.title, vm)
                    state.collections.isEmpty() && state.isLoading ->
                        CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.align(Alignment.Center))
                    state.collections.isEmpty() -> Column(
                        modifier = Modifier.align(Alignment.Center).padding(24.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // TextComposable returns a composable function value, which is invoked
                        // here directly with the current composer.
                        TextComposable(stringResource(if (state.error) R.string.home_load_error else R.string.home_empty))
                            .invoke(currentComposer, 0)
                        Button(onClick = { vm.onEvent(HomeEvent.Refresh) }, modifier = Modifier.padding(top = 16.dp)) {
                            Text(text = stringResource(R.string.home_retry))
                        }
                    }
                    else -> Column(modifier = Modifier.fillMaxSize()) {
                        if (state.banners.isNotEmpty()) {
                            Banners(state.banners, vm::onEvent)
                        }
                        if (state.motions.isNotEmpty()) {
                            PopularMotions(state, vm)
                        }
                        // weight(1f) gives the collection rows whatever height the banners and
                        // popular motions leave, so the rows scroll inside that space.
                        Box(modifier = Modifier.weight(1f)) {
                            // onMotionAction forwards only Motion items and drops the rest. In
                            // onCoverAction the checks run in order, so a Cover never reaches the
                            // general ItemClicked branch. The See-all handler is remembered per vm
                            // and scope, so it keeps one instance across recompositions.
                            CollectionSectionUi.CollectionSection(
                                categories = state.collections,
                                motion = state.selectedMotion,
                                onMotionAction = { action, item ->
                                    (item as? UiLayoutCollectionItem.Motion)?.let { vm.onEvent(HomeEvent.MotionAction(action, it)) }
                                },
                                onCoverAction = { item ->
                                    when (item) {
                                        is UiLayoutBanner -> vm.onEvent(HomeEvent.BannerClicked(item))
                                        is UiLayoutCollectionItem.Cover -> CoverClickHandler(tapScope, vm.taps, 0)(item)
                                        is UiLayoutCollectionItem -> vm.onEvent(HomeEvent.ItemClicked(item))
                                    }
                                },
                                onSeeAllClick = remember(vm, tapScope) { CoverClickHandler(tapScope, vm.taps, 1) },
                            )
                        }
                    }
                }
            }
            }
    }

    /** The layout's banners in a row, each drawn by [BannerComposable] (muted); a tap opens it. */
    @Composable
    private fun Banners(banners: List<UiLayoutBanner>, onEvent: (HomeEvent) -> Unit) {
        // Each banner is keyed by its id, so a banner keeps its item state when the list changes.
        // Lazy lists require unique keys, so two banners with the same id would fail.
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp),
        ) {
            // Banners play muted, and their actions go straight to the view model as events.
            items(banners, key = { "banner_${it.id}" }) { banner ->
                BannerComposable(banner, isMuted = true, actionListener = onEvent, modifier = Modifier.width(280.dp))
            }
        }
    }

    @Composable
    private fun PopularMotions(state: HomeState, vm: HomeViewModel) {
        // The mapper is created once per composition and maps each motion again whenever its card
        // recomposes. A null title shows as an empty string, and no card is ever marked selected.
        val mapper = remember { MotionMapper() }
        Column(modifier = Modifier.padding(start = 16.dp, top = 16.dp)) {
            Text(
                text = stringResource(R.string.home_popular),
                color = ThemeColors.cardContent,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.padding(bottom = 12.dp),
            )
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The "popular_" prefix keeps these keys separate from those of other lists built
                // from the same ids.
                items(state.motions, key = { "popular_${it.id}" }) { motion ->
                    val card = mapper.toUi(motion)
                    UiLambdas.Card(
                        title = card.title.orEmpty(),
                        imageUrl = card.imageUrl,
                        isPro = card.isPro,
                        selected = false,
                        onClick = { vm.onEvent(HomeEvent.MotionRefClicked(motion)) },
                    )
                }
            }
        }
    }

    @Composable
    private fun OpenedCollection(state: HomeState, title: String, vm: HomeViewModel) {
        // The system back button closes the collection instead of leaving the home tab. Back,
        // close and the back gesture all send the same event.
        BackHandler { vm.onEvent(HomeEvent.CloseCollection) }
        Column(modifier = Modifier.fillMaxSize()) {
            TitleBarUi.TitleBar(
                title = title,
                onBack = { vm.onEvent(HomeEvent.CloseCollection) },
                onClose = { vm.onEvent(HomeEvent.CloseCollection) },
            )
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // When the last row is composed, there are more motions and no load is running,
                // LoadMore is sent once per list size. For example, with 20 motions, composing row
                // 19 sends LoadMore. isLoading then removes the effect, and a page that grows the
                // list to 40 moves the trigger to row 39. If the page brings nothing, the same row
                // sends LoadMore again, until noMoreMotions is set.
                itemsIndexed(state.motions, key = { _, motion -> "motion_${motion.id}" }) { index, motion ->
                    if (index == state.motions.lastIndex && !state.noMoreMotions && !state.isLoading) {
                        LaunchedEffect(state.motions.size) { vm.onEvent(HomeEvent.LoadMore) }
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                    // clickable comes before padding, so the tap area includes the padding. Pro
                    // motions get a "  PRO" suffix on the title.
                    Text(
                        text = motion.title + if (motion.isPro) "  PRO" else "",
                        color = ThemeColors.cardContent,
                        fontSize = 16.sp,
                        modifier = Modifier
                            .weight(1f)
                            .clickable { vm.onEvent(HomeEvent.MotionRefClicked(motion)) }
                            .padding(horizontal = 16.dp, vertical = 14.dp),
                    )
                    // The label shows the motion's current favorite flag. Switching it is left to
                    // the view model's FavouriteClicked handling.
                    TextButton(onClick = { vm.onEvent(HomeEvent.FavouriteClicked(motion)) }) {
                        Text(stringResource(if (motion.favorite) R.string.home_favourite_remove else R.string.home_favourite_add), color = ThemeColors.cardContent)
                    }
                    }
                }
                // While a page loads, a spinner row keyed "loading" is added after the motions.
                if (state.isLoading) {
                    item("loading") {
                        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = ThemeColors.primary)
                        }
                    }
                }
            }
        }
    }

    /** The default effect handler: links open in the system (deep links come back to the app). */
    private fun openEffect(context: Context, effect: HomeEffect) {
        // FLAG_ACTIVITY_NEW_TASK lets the link start from a Context that is not an Activity. If no
        // installed app handles the URI, the ActivityNotFoundException is logged, and the home tab
        // carries on.
        when (effect) {
            is HomeEffect.OpenUrl -> try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Log.w(TAG, "No app opens ${effect.url}", e)
            }
            else -> Log.i(TAG, "Home effect without a navigation handler: $effect")
        }
    }

    private const val TAG = "HomeComposable"
}
