/*
 * Implements the item bodies used by navigation and media-grid composables as one Function4 whose
 * branch is picked by switchingField. The four captured values mean different things in each
 * branch. Branch 0 records the route with a RouteTracker and then renders it through
 * proCategoryContent. Branches 1 and 2 render one Motion item of a lazy grid through
 * ComposableFunctions.MediaGridItem, with a remembered player state and event handler. The grid
 * branches first compute Compose change flags and skip the whole body when the composer can skip,
 * so each body runs inside its own replace group.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.home.ui.EventMapper
import app.player.VideoPlayerView
import grid.ComposableFunctions
import media.LoadMore
import media.MediaCollection
import media.MediaSource
import revive.app.core.ui.model.UiLayoutCollectionItem
import tracking.RouteTracker
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

/**
 * Captures by branch: 0 uses RouteTracker, NavRoute, NavHostController and Function3; 1 uses List,
 * MediaSource, ExoPlayer and Function1; any other value uses List, MediaCollection, Function1 and
 * ExoPlayer. A capture of the wrong type fails with ClassCastException at its cast.
 */
class MediaGridItemLambda(val switchingField: Int, val firstCapture: Any, val secondCapture: Any, val thirdCapture: Any, val fourthCapture: Any) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (switchingField) {
            0 -> {
                val scope = p1 as AnimatedContentScope
                val backStackEntry = p2 as NavBackStackEntry
                val composer = p3 as Composer
                (p4 as Number).toInt()
                val destination = secondCapture as NavRoute
                val route = destination.routeName()
                (firstCapture as RouteTracker).track(route)

                proCategoryContent(
                    scope,
                    destination,
                    thirdCapture as NavHostController,
                    backStackEntry,
                    fourthCapture as Function3<*, *, *, *>,
                    composer,
                    4616
                )

                return Unit
            }
            1 -> {
                val lazyGridItemScope = p1 as LazyGridItemScope
                val intValue = (p2 as Number).toInt()
                val composer: Composer = p3 as Composer
                val intValue2 = (p4 as Number).toInt()
                var dirty = intValue2
                // When the caller gave no state for the scope (bits 1 to 3 are zero), the composer
                // is asked: 4 means changed and 2 means the same. The index does the same below in
                // bits 4 to 6, with 32 and 16. Example: p4 = 0 with both unchanged gives dirty = 2
                // or 16 = 18.
                if ((intValue2 and 14) == 0) {
                    dirty = intValue2 or if (composer.changed(lazyGridItemScope)) 4 else 2
                }
                if ((intValue2 and 112) == 0) {
                    dirty = dirty or if (composer.changed(intValue)) 32 else 16
                }
                // The body is skipped only when the masked flags equal 146 and the composer is
                // skipping; in every other case the item is composed again.
                if ((dirty and 731) != 146 || !composer.skipping) {
                    // intValue is the grid index; it must lie within the list and point at a
                    // Motion, or this line throws.
                    val motion = (firstCapture as List<*>).get(intValue) as UiLayoutCollectionItem.Motion
                    composer.startReplaceGroup(-705584620)
                    val modifier = Modifier.padding(bottom = 24.dp)
                    // The player state is built from the Motion's URL for the captured source
                    // path, plus its videoParams and videoKey.
                    val playerState = VideoPlayerView.rememberPlayerState(
                        motion.videoUrl((secondCapture as MediaSource).path),
                        1.0f,
                        motion.videoParams,
                        motion.videoKey,
                        null,
                        composer, 48, 16
                    )
                    composer.startReplaceGroup(1362727624)
                    val onEvent = fourthCapture as Function1<*, *>
                    val handlerChanged = composer.changed(onEvent)
                    var remembered = composer.rememberedValue()
                    // The EventMapper wrapping onEvent is rebuilt only when onEvent differs from
                    // the last composition or the slot is still empty, so MediaGridItem otherwise
                    // receives the same handler instance.
                    if (handlerChanged || remembered == Composer.Empty) {
                        remembered = EventMapper(1, onEvent)

                        composer.updateRememberedValue(remembered)
                    }
                    val eventHandler = remembered as Function1<*, *>
                    composer.endReplaceGroup()
                    // Of the dirty flags, only the index's change bits (dirty and 112) are merged
                    // into the constant flags passed on.
                    ComposableFunctions.MediaGridItem(
                        modifier,
                        intValue,
                        motion,
                        thirdCapture as ExoPlayer,
                        playerState,
                        eventHandler,
                        composer,
                        0x8206 or (dirty and 112)
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Same flow as branch 1, except that the source and event callback come from a
                // MediaCollection and the item may also request paging.
                val lazyGridItemScope = p1 as LazyGridItemScope
                val intValue = (p2 as Number).toInt()
                val composer: Composer = p3 as Composer
                val intValue2 = (p4 as Number).toInt()
                var dirty = intValue2
                if ((intValue2 and 14) == 0) {
                    dirty = intValue2 or if (composer.changed(lazyGridItemScope)) 4 else 2
                }
                if ((intValue2 and 112) == 0) {
                    dirty = dirty or if (composer.changed(intValue)) 32 else 16
                }
                if ((dirty and 731) != 146 || !composer.skipping) {
                    val motion = (firstCapture as List<*>).get(intValue) as UiLayoutCollectionItem.Motion
                    composer.startReplaceGroup(-1407239831)
                    val mediaCollection = secondCapture as MediaCollection
                    val onEvent = thirdCapture as Function1<Any?, Any?>
                    // Ask for more items when one of the last three is shown.
                    if (intValue > mediaCollection.entries.size - 3) {
                        // With 10 entries the threshold is 7, so only indices 8 and 9 send
                        // LoadMore. It is sent on every composition of such an item, not once.
                        // With fewer than three entries, every index qualifies.
                        onEvent.invoke(LoadMore.instance)
                    }
                    val modifier = Modifier.padding(bottom = 24.dp)
                    val playerState = VideoPlayerView.rememberPlayerState(
                        motion.videoUrl(mediaCollection.source),
                        1.0f,
                        motion.videoParams,
                        motion.videoKey,
                        null,
                        composer, 48, 16
                    )
                    composer.startReplaceGroup(-738113723)
                    val handlerChanged = composer.changed(onEvent)
                    var remembered = composer.rememberedValue()
                    if (handlerChanged || remembered == Composer.Empty) {
                        // Same remembered-handler pattern as branch 1, built with EventMapper(4,
                        // ...) instead.
                        remembered = EventMapper(4, onEvent)

                        composer.updateRememberedValue(remembered)
                    }
                    val eventHandler = remembered as Function1<*, *>
                    composer.endReplaceGroup()
                    ComposableFunctions.MediaGridItem(
                        modifier,
                        intValue,
                        motion,
                        fourthCapture as ExoPlayer,
                        playerState,
                        eventHandler,
                        composer,
                        0x8206 or (dirty and 112)
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
