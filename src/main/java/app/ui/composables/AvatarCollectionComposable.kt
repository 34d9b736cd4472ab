/*
 * Builds the avatar-pack list from PrefsStore: it reads the stored generation list, reverses it so
 * the last stored entry comes first, and reads it again whenever the observed ONGOING_KEY string
 * changes. Each row shows the pack name and its lower-cased state, and a tap hands a details route
 * to followAvatarNav as an AvatarNav.Open.
 */
package app.ui.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.destinations.AvatarCollectionDetailsDestination
import app.gallery.ui.AvatarNav
import app.gallery.ui.followAvatarNav
import app.obmetia.prefs.PrefsStore
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.map
import revive.app.R
import storage.LocalStore

/**
 * The user's avatar packs (route `avatar_collection_screen`): every generation the app started,
 * newest first, each opening its pack.
 */
object AvatarCollectionComposable {
    /**
     * The second parameter is never read.
     */
    @Composable
    fun Screen(navigator: DestinationsNavigator, unused: Any?) {
        val context = LocalContext.current
        // Remembered so one store over the application context lives across recompositions; the
        // application context keeps the store from holding the activity.
        val prefs = remember { PrefsStore(LocalStore(context.applicationContext)) }
        // The emitted key value is ignored and the whole list is read again, so the key only
        // signals a change; remember(prefs) keeps the mapped flow stable, and the synchronous read
        // passed as the initial value means the first frame already shows the list.
        val generations by remember(prefs) {
            prefs.store.observeString(PrefsStore.ONGOING_KEY).map { prefs.readList().reversed() }
        }.collectAsState(prefs.readList().reversed())
        LazyColumn(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            item {
                // navigateUp pops this screen off the navigator's back stack.
                TextButton(onClick = { navigator.navigateUp() }) { Text(stringResource(R.string.avatars_feature_back)) }
                Text(stringResource(R.string.avatars_collection_title), color = ThemeColors.selectedcolor, fontSize = 22.sp)
            }
            // Rows are keyed by rediffusionId, so ids must be unique in the list; LazyColumn
            // throws on a duplicate key.
            items(generations, key = { it.rediffusionId }) { generation ->
                Text(
                    generation.packName + " · " + generation.state.name.lowercase(),
                    color = ThemeColors.selectedcolor,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp).clickable {
                        // An empty packId falls back to styleId as the third route argument; for
                        // example, styleId "s1" with packId "" builds the route with "s1" in both
                        // places.
                        followAvatarNav(navigator, AvatarNav.Open(AvatarCollectionDetailsDestination.createRoute(generation.styleId, generation.packName, generation.packId.ifEmpty { generation.styleId }).route))
                    },
                )
            }
        }
    }
}
