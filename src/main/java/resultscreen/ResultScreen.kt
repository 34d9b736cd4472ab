package resultscreen

import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.core.net.toFile
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.destinations.ExitBottomSheetRoute
import app.navigation.destinations.SubscriptionDestination
import app.offer.RemoveAdsWatermark
import app.ui.gallery.GalleryScreen
import app.ui.gallery.RemoveWatermarkButton
import app.ui.gallery.ShareAction
import app.ui.layout.ThemeColors
import card.CardState
import revive.app.core.ui.model.util.Image
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R
import revive.app.feature.result.presentation.views.ExitBottomSheetAction
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * The result screen: the result card gallery ([GalleryScreen]: the animated photo playing in a
 * loop, Media3) with the watermark for free users and "Remove watermark" (the paywall), share and
 * mute; back opens the exit sheet
 * ([ExitBottomSheetRoute]) and its choice, coming back through [exitResult], closes the screen.
 */
@Composable
fun ResultScreen(
    navigator: DestinationsNavigator,
    subscriptionResult: ResultRecipient<SubscriptionDestination, SubscriptionResult>,
    exitResult: ResultRecipient<ExitBottomSheetRoute, ExitBottomSheetAction>,
    viewModel: ResultViewModel?,
) {
    val vm = viewModel ?: hiltViewModel<ResultViewModel>()
    val state by vm.state.collectAsState()
    val context = LocalContext.current

    subscriptionResult.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(ResultEvent.SubscriptionResult(result.value.isSubscribed))
    }
    exitResult.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(ResultEvent.ExitChosen(result.value))
    }
    BackHandler { vm.onEvent(ResultEvent.BackPressed) }

    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                is ResultEffect.Share -> {
                    // A downloaded file leaves the app as a content URI of its FileProvider: a file URI may not.
                    val stream = if (effect.video.scheme == "file") FileProvider.getUriForFile(context, "${context.packageName}.files", effect.video.toFile()) else effect.video
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("video/mp4")
                        .putExtra(Intent.EXTRA_STREAM, stream)
                        .putExtra(Intent.EXTRA_TEXT, effect.video.toString())
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                ResultEffect.OpenPaywall -> navigator.navigate(SubscriptionDestination.buildRouteWith(RemoveAdsWatermark.INSTANCE, null))
                ResultEffect.OpenExitSheet -> navigator.navigate(ExitBottomSheetRoute)
                ResultEffect.Close -> navigator.popBackStack()
            }
        }
    }

    Column(modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(vertical = 8.dp)) {
        val card = CardState(
            Image(state.placeholder, state.width.toFloat(), state.height.toFloat()),
            state.muted,
            state.videoUri,
            state.showWatermark,
        )
        GalleryScreen(
            items = listOf(card),
            initialPage = 0,
            toolbar = {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    TextButton(onClick = { vm.onEvent(ResultEvent.BackPressed) }) {
                        Text(text = stringResource(R.string.result_back), color = ThemeColors.cardContent)
                    }
                    Text(
                        text = stringResource(R.string.result_title),
                        color = ThemeColors.cardContent,
                        fontSize = 18.sp,
                        modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                    )
                }
            },
            onPageChanged = {},
            onShareActionClicked = { action ->
                when (action) {
                    ShareAction.Share -> vm.onEvent(ResultEvent.ShareClicked)
                    ShareAction.Mute -> vm.onEvent(ResultEvent.MuteClicked)
                }
            },
            onMuteClick = { vm.onEvent(ResultEvent.MuteClicked) },
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
        )
        if (state.showWatermark) {
            RemoveWatermarkButton(
                modifier = Modifier.align(Alignment.CenterHorizontally).padding(bottom = 8.dp),
                onClick = { vm.onEvent(ResultEvent.RemoveWatermarkClicked) },
            )
        }
    }
}

