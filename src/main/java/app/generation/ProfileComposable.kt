/*
 * Draws the Profile tab as one three-column lazy grid from ProfileViewModel's state: full-width
 * rows for the header, the opened photo and a section title, then one cell per photo. Resumes,
 * photo taps and the Settings button go to the view model as events, and its one effect,
 * OpenSettings, becomes navigation here. The avatar and the large photo are both read from the
 * photo list, so neither shows before the first load.
 */
package app.generation

import app.navigation.destinations.SettingsDestination
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.navigation.TabNavigator
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import java.io.File
import revive.app.R

/**
 * The Profile tab screen (route `profile_screen`): the avatar and a Settings button on top, then
 * the user's photos; a tapped photo opens large above the grid.
 */
object ProfileComposable {

    /** [navController] opens Settings. */
    @JvmStatic
    @Composable
    fun Render(vm: ProfileViewModel, navController: NavController?) {
        // Collection pauses below the STARTED lifecycle state, so the grid only recomposes from
        // state while the screen is visible.
        val state by vm.uiState.collectAsStateWithLifecycle()
        // This fires on every ON_RESUME, not once, so the photo list reloads each time the user
        // returns; the first resume is also what ends the initial loading state, since isLoading
        // starts true.
        LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { vm.onEvent(ProfileEvent.Resumed) }
        // Without a controller of its own, the screen uses the nav host's.
        val nav = navController ?: TabNavigator.LocalTabNavigator.current?.navController
        // Keyed on vm, so the collector survives recompositions and restarts only when a different
        // view model is passed.
        LaunchedEffect(vm) {
            vm.viewEffects.collect { effect ->
                when (effect) {
                    // With no controller from either source, the effect is consumed and nothing
                    // happens.
                    ProfileEffect.OpenSettings -> nav?.navigate(SettingsDestination.INSTANCE.route)
                }
            }
        }

        // With Fixed(3), maxLineSpan is 3, so each full-width item below spans a whole row while
        // photos take one cell each.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier
                .fillMaxSize()
                .background(ThemeColors.themecolor)
                .statusBarsPadding(),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // This is a 72 dp circle filled with shieldcolor; it stays an empty disc while
                    // there are no photos, because avatar is the first photo of the list.
                    Box(
                        modifier = Modifier.size(72.dp).clip(CircleShape).background(ThemeColors.shieldcolor),
                        contentAlignment = Alignment.Center,
                    ) {
                        val avatar = state.avatar
                        if (avatar != null) {
                            AsyncImage(
                                model = File(avatar.filePath),
                                contentDescription = stringResource(R.string.profile_avatar),
                                contentScale = ContentScale.Crop,
                                modifier = Modifier.fillMaxSize(),
                            )
                        }
                    }
                    // weight(1f) takes the free width and pushes the Settings button to the row's
                    // end.
                    Text(
                        stringResource(R.string.menu_profile),
                        color = ThemeColors.selectedcolor,
                        fontSize = 22.sp,
                        modifier = Modifier.weight(1f),
                    )
                    // The click only sends an event; navigation happens when the OpenSettings
                    // effect comes back through the collector above.
                    TextButton(onClick = { vm.onEvent(ProfileEvent.SettingsClicked) }) {
                        Text(stringResource(R.string.settings_title), color = ThemeColors.selectedcolor)
                    }
                }
            }
            // selectedPhoto looks the saved uri up in the loaded list, so a selection restored
            // after process death stays hidden until Resumed has loaded the photos, and is dropped
            // if that photo is gone.
            val selected = state.selectedPhoto
            if (selected != null) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // Tapping the large photo sends its own uri, which the view model treats as a
                    // second click on the open photo and closes it; aspectRatio(1f) makes it a
                    // full-width square.
                    AsyncImage(
                        model = File(selected.filePath),
                        contentDescription = null,
                        contentScale = ContentScale.Fit,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f)
                            .clickable { vm.onEvent(ProfileEvent.PhotoClicked(selected.originalUri)) },
                    )
                }
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Text(
                    stringResource(R.string.profile_photos),
                    color = ThemeColors.selectedcolor,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                )
            }
            when {
                // Order matters: the spinner wins while loading, the empty text shows only after a
                // load returned nothing, and otherwise there is one cell per photo keyed by
                // originalUri, so uris must be unique in the list. Later resumes leave isLoading
                // false, so the old photos stay visible while a reload runs.
                state.isLoading -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = ThemeColors.selectedcolor)
                    }
                }
                state.photos.isEmpty() -> item(span = { GridItemSpan(maxLineSpan) }) {
                    Text(
                        stringResource(R.string.profile_no_photos),
                        color = ThemeColors.shieldcolor,
                        modifier = Modifier.padding(16.dp),
                    )
                }
                else -> items(state.photos, key = { it.originalUri }) { photo ->
                    AsyncImage(
                        model = File(photo.filePath),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(4.dp))
                            .background(ThemeColors.shieldcolor)
                            .clickable { vm.onEvent(ProfileEvent.PhotoClicked(photo.originalUri)) },
                    )
                }
            }
        }
    }

}
