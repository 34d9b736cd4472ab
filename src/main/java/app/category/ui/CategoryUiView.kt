/*
 * Draws the category screen from CategoryViewModel's state and sends user actions back as
 * CategoryEvent. CategoryUiView connects to the view model: it forwards paywall results, reports
 * the screen open, collects effects and routes each one by type, and places CategoryContent under
 * a title bar. CategoryContent depends on the state alone. From it, it chooses between a spinner,
 * a message with an optional retry, and the grid, and it asks for the next page when the last
 * shown item is composed. ItemCard maps each item kind onto the shared card, including the pro
 * badge.
 */
package app.category.ui

import android.util.Log
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.category.CategoryEffect
import app.category.CategoryEvent
import app.category.CategoryState
import app.navigation.destinations.SubscriptionDestination
import app.ui.layout.ThemeColors
import collection.ui.TitleBarUi
import collection.ui.UiLambdas
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import home.HomeComposable
import home.HomeEffect
import revive.app.R
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.subscription.presentation.SubscriptionResult
import app.category.CategoryViewModel

/**
 * The category screen: one collection's items in a grid under a title bar, with a tab row when the
 * collection mixes kinds of items; more load at the end of the grid. Taps go to the view model;
 * its effects open the paywall ([paywallDirection], whose result comes back through
 * [subscriptionResults]) or go to the home screen's effect handler (motions, features, links).
 */
@Composable
fun CategoryUiView(
    scope: AnimatedVisibilityScope,
    navigator: DestinationsNavigator,
    subscriptionResults: ResultRecipient<SubscriptionDestination, SubscriptionResult>,
    viewModel: CategoryViewModel? = null,
) {
    // A view model passed in is used as is; otherwise Hilt supplies one from the current
    // view-model store owner.
    val vm = viewModel ?: hiltViewModel<CategoryViewModel>()
    // Recomposes on each state change; everything below reads this snapshot.
    val state by vm.state.collectAsState()
    val context = LocalContext.current
    // rememberUpdatedState lets the long-running effect collector below call the current handler
    // if the composition local changes, without restarting the collector.
    val homeEffects by rememberUpdatedState(HomeComposable.LocalHomeEffectHandler.current)

    // Only a returned value becomes a SubscriptionResult. A paywall left without a value sends
    // nothing, so the view model keeps its pending item.
    subscriptionResults.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(CategoryEvent.SubscriptionResult(result.value.isSubscribed))
    }

    // Keyed on the view model, so the open event and the collector start once per view model
    // rather than on every recomposition; the collector stops when this leaves the composition.
    LaunchedEffect(vm) {
        vm.onEvent(CategoryEvent.ScreenOpened)
        // The view model sends its own effects and home effects through one stream, so each is
        // routed by type; any other type is logged and dropped.
        vm.viewEffects.collect { effect ->
            when (effect) {
                is CategoryEffect.OpenPaywall -> navigator.navigate(paywallDirection(effect))
                is HomeEffect -> homeEffects(context, effect)
                else -> Log.w("CategoryUiView", "Unhandled effect $effect")
            }
        }
    }

    // animateEnterExit uses the navigation transition's AnimatedVisibilityScope, so the whole
    // screen enters and exits with the destination animation.
    val modifier = with(scope) { Modifier.animateEnterExit() }
    Column(modifier = modifier.fillMaxSize().background(ThemeColors.background)) {
        TitleBarUi.TitleBar(
            title = state.title,
            onBack = { navigator.popBackStack() },
            onClose = { navigator.popBackStack() },
        )
        CategoryContent(state, vm::onEvent)
    }
}

/** The tab row and the grid of [state], or its loading / error / empty state. */
@Composable
fun CategoryContent(state: CategoryState, onEvent: (CategoryEvent) -> Unit) {
    // tabs always starts with ALL, followed by each other tab that matches at least one loaded
    // item, so the row can grow as pages load.
    val tabs = state.tabs
    // The row is shown only when some tab besides ALL has items.
    if (tabs.size > 1) {
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        ) {
            items(tabs) { tab ->
                val selected = tab == state.tab
                // The label comes from the enum name: a name like SOME_TAB reads "Some tab". The
                // selected tab swaps its background and text colours.
                Text(
                    text = tab.name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() },
                    color = if (selected) ThemeColors.background else ThemeColors.cardContent,
                    fontSize = 14.sp,
                    modifier = Modifier
                        .background(if (selected) ThemeColors.cardContent else ThemeColors.cardBackground, RoundedCornerShape(16.dp))
                        .clickable { onEvent(CategoryEvent.TabSelected(tab)) }
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                )
            }
        }
    }
    // shownItems filters the whole list on every read, so it is read once here and reused below.
    val shown = state.shownItems
    Box(modifier = Modifier.fillMaxSize()) {
        when {
            // The centred spinner shows only while the selected tab has nothing to show; once
            // items exist, loading appears as a footer inside the grid instead.
            shown.isEmpty() && state.isLoading ->
                CircularProgressIndicator(color = ThemeColors.primary, modifier = Modifier.align(Alignment.Center))
            // Empty and not loading: a failed load shows the error text with a retry button;
            // otherwise the not-found text appears, for example when a collection loads with no
            // items.
            shown.isEmpty() -> Column(
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(if (state.error) R.string.category_load_error else R.string.items_not_found),
                    color = ThemeColors.cardContent,
                )
                if (state.error) {
                    Button(onClick = { onEvent(CategoryEvent.Retry) }, modifier = Modifier.padding(top = 16.dp)) {
                        Text(text = stringResource(R.string.home_retry))
                    }
                }
            }
            else -> LazyVerticalGrid(
                columns = GridCells.Adaptive(UiLambdas.cardWidth),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // Paging follows the filtered list, so reaching the end of a short tab loads the
                // next page of the whole collection.
                itemsIndexed(shown) { index, item ->
                    if (index == shown.lastIndex && state.nextCursor != null && !state.isLoading) {
                        // Runs when it enters the composition or when shown.size changes. The
                        // isLoading check removes it while a page loads, so it can fire again once
                        // that load ends if the last item is still shown.
                        LaunchedEffect(shown.size) { onEvent(CategoryEvent.LoadMore) }
                    }
                    // The collection's pro flag is passed so that every motion of a pro collection
                    // shows the badge, matching the view model's paywall check.
                    ItemCard(item, state.isPro) { onEvent(CategoryEvent.ItemClicked(item)) }
                }
                // A full-width footer spinner while a later page loads, or while a retry runs with
                // items already on screen.
                if (state.isLoading) {
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Box(modifier = Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = ThemeColors.primary)
                        }
                    }
                }
            }
        }
    }
}

/** One item of the grid as a card. */
@Composable
private fun ItemCard(item: UiLayoutCollectionItem, collectionIsPro: Boolean, onClick: () -> Unit) {
    // Motions prefer the gif over the still image, rediffusion styles prefer the boxed image over
    // url, and a postcard without a title falls back to its neuralTask. Only motions can show the
    // pro badge.
    when (item) {
        is UiLayoutCollectionItem.Motion -> UiLambdas.Card(
            title = item.title.orEmpty(),
            imageUrl = item.gifUrl ?: item.imageUrl,
            isPro = item.isPro || collectionIsPro,
            selected = false,
            onClick = onClick,
        )
        is UiLayoutCollectionItem.Cover -> UiLambdas.Card(
            title = "",
            imageUrl = item.image,
            isPro = false,
            selected = false,
            onClick = onClick,
        )
        is UiLayoutCollectionItem.MivoViaStyle -> UiLambdas.Card(
            title = item.neuralTask.orEmpty(),
            imageUrl = item.previewUrl,
            isPro = false,
            selected = false,
            onClick = onClick,
        )
        is UiLayoutCollectionItem.PostcardStyle -> UiLambdas.Card(
            title = item.title ?: item.neuralTask.orEmpty(),
            imageUrl = item.previewUrl,
            isPro = false,
            selected = false,
            onClick = onClick,
        )
        is UiLayoutCollectionItem.RediffusionStyle -> UiLambdas.Card(
            title = item.rediffusionId.orEmpty(),
            imageUrl = item.boxedImageUrl ?: item.url,
            isPro = false,
            selected = false,
            onClick = onClick,
        )
    }
}
