/*
 * Shows one avatar pack's page by rendering the view model's state and sending it user events, so
 * the screen itself holds little beyond layout and the countdown. Paywall and photo set sheet
 * results and taps become AvatarCollectionDetailsEvent values. The view model answers either with
 * new state, which recomposes the list, or with navigation effects, which the screen applies
 * through followAvatarNav. The generations list is shown in the order the view model publishes it,
 * and each running entry keeps its own minute counter through Countdown.
 */
package collectiondetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.gallery.ui.entryViewModel
import app.gallery.ui.followAvatarNav
import app.generation.CountdownCalculator
import app.generation.CountdownUpdater
import app.obmetia.state.GenerationState
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import obvozo.ResultPackItem
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R
import revive.app.feature.paywall.presentation.model.PaywallResult
import revive.app.feature.stable_diffusion.recents.presentation.ChooseModelBottomSheetResult

/**
 * An avatar pack (route `avatar_collection_details_screen`): Create, and the pack's generations,
 * each with a countdown while it runs and its result card and images once done. The paywall's and the recent
 * photo sets sheet's answers come back through the two recipients.
 */
object AvatarCollectionDetailsComposable {
    @Composable
    fun Screen(
        navigator: DestinationsNavigator,
        paywallResult: ResultRecipient<*, PaywallResult>,
        recentsResult: ResultRecipient<*, ChooseModelBottomSheetResult>,
        unused: Any?,
    ) {
        val vm = entryViewModel<AvatarCollectionDetailsViewModel>()
        // State is collected only while the lifecycle is at least STARTED.
        val state by vm.uiState.collectAsStateWithLifecycle()
        // Only a delivered value is forwarded, so a cancelled paywall sends nothing. A value with
        // an empty purchase token still reaches the view model, which drops it there before any
        // generation starts.
        paywallResult.onNavResult { if (it is NavResult.Value) vm.onEvent(AvatarCollectionDetailsEvent.Paid(it.value.purchaseToken, it.value.payload)) }
        // The sheet's result asks either for a new photo set or for an earlier model, and the view
        // model turns that into the tutorial route or the paywall route.
        recentsResult.onNavResult { if (it is NavResult.Value) vm.onEvent(AvatarCollectionDetailsEvent.RecentChosen(it.value)) }
        // Keyed on the view model, so effects are collected once per instance and not restarted on
        // recomposition; each navigation effect is applied with this screen's navigator.
        LaunchedEffect(vm) { vm.viewEffects.collect { followAvatarNav(navigator, it) } }

        // Status bar padding comes before the 16 dp inset, so the inset is measured from below the
        // status bar rather than from the screen edge.
        LazyColumn(Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp)) {
            item {
                Row {
                    TextButton(onClick = { navigator.navigateUp() }) { Text(stringResource(R.string.avatars_feature_back)) }
                    Text(vm.style.title, color = ThemeColors.selectedcolor, fontSize = 22.sp, modifier = Modifier.padding(top = 8.dp))
                }
                // The button is disabled while isLoadingRecents is set, which the view model does
                // for the whole fetch of the user's models, so it cannot be tapped again before a
                // route has been chosen.
                Button(
                    onClick = { vm.onEvent(AvatarCollectionDetailsEvent.Create) },
                    enabled = !state.isLoadingRecents,
                    modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                ) { Text(stringResource(R.string.avatars_create)) }
                // This is set when the request to start a generation from an earlier photo set
                // fails.
                if (state.failed) Text(stringResource(R.string.avatars_generation_start_failed), color = ThemeColors.cardContent)
            }
            // Keys are the generation ids, which Compose requires to be unique within the list.
            // They also let each item keep its own remembered countdown when the list changes.
            items(state.generations, key = { it.generation.rediffusionId }) { pack ->
                when (pack.generation.state) {
                    // A running generation shows only its countdown until polling marks it
                    // completed or failed.
                    GenerationState.PROGRESS -> Countdown(pack.generation.readyAtMillis)
                    GenerationState.FAILED -> Text(stringResource(R.string.avatars_generation_failed), color = ThemeColors.cardContent)
                    // The generation's result card opens its first avatar; the strip under it each one.
                    GenerationState.COMPLETED -> Column {
                        // The card's click does nothing while no images are loaded, because
                        // firstOrNull gives null. The card's fields come from
                        // PackGeneration.resultPack.
                        ResultPackItem(
                            pack.resultPack,
                            { pack.images.firstOrNull()?.let { vm.onEvent(AvatarCollectionDetailsEvent.OpenImage(pack.generation.rediffusionId, it)) } },
                            Modifier.fillMaxWidth().aspectRatio(1f).padding(vertical = 4.dp).background(ThemeColors.cardBackground),
                        )
                        Row {
                            // Every image gets an equal weight, so the row's width is split
                            // evenly: with four images each takes a quarter and, through
                            // aspectRatio(1f), is as tall as it is wide. The description numbers
                            // images from 1.
                            pack.images.forEachIndexed { index, url ->
                                AsyncImage(
                                    model = url,
                                    contentDescription = stringResource(R.string.avatars_result_image, index + 1),
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier
                                        .weight(1f)
                                        .aspectRatio(1f)
                                        .padding(2.dp)
                                        .background(ThemeColors.cardBackground)
                                        .clickable { vm.onEvent(AvatarCollectionDetailsEvent.OpenImage(pack.generation.rediffusionId, url)) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /** "Ready in about N min", counted down once a minute until [readyAtMillis]. */
    @Composable
    private fun Countdown(readyAtMillis: Long) {
        // Keyed on the deadline, so a different readyAtMillis starts a fresh value. The first
        // value is computed here, so the first frame already shows a minute count.
        val remaining = remember(readyAtMillis) { mutableStateOf(CountdownCalculator.remainingMinutes(1, readyAtMillis)) }
        // Runs the updater in this effect's coroutine scope. It is cancelled when the item leaves
        // the list or the deadline changes, and restarted for the new deadline.
        LaunchedEffect(readyAtMillis) { CountdownUpdater(1, readyAtMillis, remaining).invoke(this) }
        // Reading remaining.value here makes each update recompose the text.
        Text(stringResource(R.string.avatars_generation_progress, remaining.value), color = ThemeColors.selectedcolor, modifier = Modifier.padding(vertical = 8.dp))
    }
}
