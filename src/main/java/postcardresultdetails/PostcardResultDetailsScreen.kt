/*
 * Shows one postcard request from the view model's state: nothing while it loads, a not-found
 * message, or its style, a status note and a two-column grid of its postcards. Back and Profile
 * taps, and every view-model effect, go to the same EventHandlerLambda with one remembered
 * ModifierHolder. Grid taps go the other way, into the view model as OnPostcardClicked, which
 * answers with an effect.
 */
package postcardresultdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.postcard.Content
import app.postcard.OnPostcardClicked
import app.postcard.ui.GridItemsContent
import app.postcard.ui.TextItemContent
import app.postcard.PostcardEvent
import app.postcard.PostcardNavigation
import app.postcard2.EventHandlerLambda
import app.postcard2.LifecycleCollectLambda
import androidx.lifecycle.compose.LocalLifecycleOwner
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import navigation.ModifierHolder
import postcards.GridItemModel
import revive.app.R

/**
 * The details of one postcard request: its style, expiry and generated postcards in a grid
 * (GridItemsContent: each plays its video). Tapping a postcard opens it in the postcards result
 * screen (the view model's effect); Back and Profile go where app.postcard2.EventHandlerLambda
 * sends them.
 */
@Composable
fun PostcardResultDetailsScreen(
    navigator: DestinationsNavigator,
    viewModel: PostcardResultDetailsViewModel? = null,
) {
    // A view model passed in is used; otherwise Hilt supplies the one scoped to this navigation
    // entry.
    val model = viewModel ?: hiltViewModel<PostcardResultDetailsViewModel>()
    val state by model.state.collectAsState()
    // The holder is built again only when navigator changes, so every handler call in one
    // composition shares it.
    val holder = remember(navigator) { ModifierHolder(navigator) { } }
    val scope = rememberCoroutineScope()
    // Each tap launches its own coroutine in the composition's scope, so handling may suspend, and
    // it is cancelled when the screen leaves composition.
    val onEvent: (PostcardEvent) -> Unit = { event -> scope.launch { EventHandlerLambda(event, holder) } }
    // The effects are collected while the screen is started, each handled in its own coroutine.
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on model and lifecycleOwner, collection restarts only if one of them changes.
    LaunchedEffect(model, lifecycleOwner) {
        // Effects, such as OpenPostcardResult after a tapped postcard, take the same path as the
        // header buttons.
        LifecycleCollectLambda(model.viewEffects, lifecycleOwner, scope) { EventHandlerLambda(it as PostcardEvent, holder) }
    }

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = "Back",
                color = ThemeColors.textPrimary,
                modifier = Modifier.clickable { onEvent(PostcardNavigation.Back) }.padding(8.dp),
            )
            Text(
                text = "Open profile",
                color = ThemeColors.textPrimary,
                modifier = Modifier.clickable { onEvent(PostcardNavigation.Profile) }.padding(8.dp),
            )
        }
        when (val current = state) {
            // While loading, only the header row shows.
            PostcardResultDetailsState.Loading -> Unit
            PostcardResultDetailsState.NotFound ->
                Text(stringResource(R.string.postcard_not_found), color = ThemeColors.textPrimary)
            is PostcardResultDetailsState.Loaded -> {
                val postcard = current.postcard
                Text(postcard.styleName, color = ThemeColors.textPrimary, fontSize = 22.sp)
                // Any status other than COMPLETED shows the backend's message, or the
                // still-processing text when that message is null.
                if (postcard.status != PostcardProcessingStatus.COMPLETED) {
                    Text(
                        postcard.message ?: stringResource(R.string.postcard_still_processing),
                        color = ThemeColors.bodyText,
                    )
                }
                // Content is rebuilt only when a new Loaded value arrives, and a missing expiry
                // becomes an empty string.
                val content = remember(current) { Content(postcard, current.expirationFormattedDate.orEmpty()) }
                val onClick: (GridItemModel) -> Unit = { model.onEvent(OnPostcardClicked(it)) }
                LazyVerticalGrid(
                    columns = GridCells.Fixed(2),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    modifier = Modifier.fillMaxSize(),
                ) {
                    // The expiry row spans both columns (maxLineSpan) and is added only when there
                    // is an expiry.
                    if (current.expirationFormattedDate != null) {
                        item(span = { GridItemSpan(maxLineSpan) }) { TextItemContent(content)(this) }
                    }
                    // One cell per generated postcard by index. For example, three images with an
                    // expiry give the full-width row, then two cells, then one.
                    items(postcard.images.size) { index -> GridItemsContent(content, onClick)(this, index) }
                }
            }
        }
    }
}
