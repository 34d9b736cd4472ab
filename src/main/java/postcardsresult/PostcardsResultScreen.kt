/*
 * Shows one postcard request from PostcardsResultViewModel's state. A Back link is always shown.
 * Below it there is nothing until the state is loaded, then either a not-found text or the style
 * name, the selected postcard's video and image URLs and a scrolling list of every postcard's
 * image URL. Tapping a row sends SelectPostcard with that row's video URL, and the new state
 * recomposes the screen.
 */
package postcardsresult

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import revive.app.R

/**
 * The postcards of one request: the selected postcard's video and image URLs on top, then every
 * postcard of the request to switch to. Back leaves the screen.
 */
@Composable
fun PostcardsResultScreen(
    navigator: DestinationsNavigator,
    viewModel: PostcardsResultViewModel? = null,
) {
    // A view model passed in is used as is; otherwise Hilt supplies the one for this navigation
    // entry, which reads the route arguments.
    val model = viewModel ?: hiltViewModel<PostcardsResultViewModel>()
    val state by model.state.collectAsState()

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text(
            text = "Back",
            color = ThemeColors.textPrimary,
            modifier = Modifier.clickable { navigator.navigateUp() }.padding(8.dp),
        )
        // return@Column leaves only the Column's content lambda, so the Back link stays on screen
        // while loading.
        if (!state.loaded) return@Column
        val selected = state.selected
        // After loading, the view model leaves selected null only when the request had no
        // postcards.
        if (selected == null) {
            Text(stringResource(R.string.postcard_not_found), color = ThemeColors.textPrimary)
            return@Column
        }
        Text(state.styleName, color = ThemeColors.textPrimary, fontSize = 22.sp)
        Text(selected.videoUrl, color = ThemeColors.textPrimary, fontWeight = FontWeight.Bold)
        Text(selected.imageUrl, color = ThemeColors.bodyText)
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // The view model picks the first postcard with the tapped video URL, so rows that
            // share a video URL all select the first of them.
            items(state.postcards) { image ->
                Text(
                    text = image.imageUrl,
                    color = if (image == selected) ThemeColors.textPrimary else ThemeColors.bodyText,
                    modifier = Modifier.fillMaxWidth()
                        .clickable { model.onEvent(SelectPostcard(image.videoUrl)) }
                        .padding(vertical = 8.dp),
                )
            }
        }
    }
}
