/*
 * Shows Home's generation banners and carries out what tapping them leads to. GenerationScreen
 * sends ScreenOpenedEvent, then collects the view model's effects. A SetBanners effect replaces
 * the BannerModel on screen, and any other effect goes to GenerationActions.onEffect, which turns
 * it into a navigation, a support mail or a log line. Most banner taps go back to the view model
 * as events and return as effects, but a running avatar banner opens its pack directly.
 * HomeGenerationBanners builds both pieces from the current back-stack entry and the tab
 * navigator, and notification permission answers are reported alongside.
 */
package app.generation

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.compose.foundation.background
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.mivovia.MivoViaBanner
import app.mivovia.result.MivoViaResultScreen
import app.navigation.DorlaRenEvent
import app.navigation.EventWrapperEvent
import app.navigation.GenerationContract
import app.navigation.GenerationEvents
import app.navigation.MivoViaBannerTapEvent
import app.navigation.MivoViaErrorEvent
import app.navigation.MivoViaEventWrapper
import app.navigation.OnNotificationPermissionResult
import app.navigation.MivoViaResultTapEvent
import app.navigation.MivoViaSupportEvent
import app.navigation.NotificationPermissionEvent
import app.navigation.PostcardsBannerEvent
import app.navigation.PostcardsViewEvent
import app.navigation.ScreenMarkerEvent
import app.navigation.ScreenOpenedEvent
import app.navigation.destinations.AvatarCollectionDetailsDestination
import app.navigation.destinations.AvatarsFeatureDestination
import app.navigation.destinations.PostcardResultDetailsDestination
import app.navigation.destinations.PostcardsResultDestination
import app.navigation.destinations.RateAppBottomSheetDestination
import app.obmetia.model.OngoingGeneration
import app.postcard2.PostcardResultDetailsNavArgs
import app.postcards.PostcardsBannerData
import app.support.SupportSettings
import app.ui.layout.ThemeColors
import revive.app.R
import revive.app.core.data.local.entity.postcard.PostcardProcessingStatus
import revive.app.feature.aivideo.domain.model.AiVideo
import revive.app.feature.aivideo.domain.model.AiVideoResult
import revive.app.feature.home.feature.avatars.AvatarsFeatureLaunchMode

/**
 * Where the generation banners' effects lead: the postcard, AI-video and avatar screens on
 * [navController] (the nav host's), the rate-app sheet, and a support e-mail. Without a nav
 * controller (outside the nav host) effects are only logged.
 */
class GenerationActions(private val navController: NavController?) {

    /**
     * Matches on the effect's runtime type. null and any effect no branch handles reach the else
     * branch and are only logged.
     */
    fun onEffect(context: Context, effect: Any?) {
        when (effect) {
            is PostcardsEffect.Usage ->
                navigate(PostcardsResultDestination(effect.event.banner.result.id, effect.event.banner.result.images.firstOrNull()?.videoUrl).route)
            is PostcardsEffect.View ->
                navigate(PostcardResultDetailsDestination(PostcardResultDetailsNavArgs(effect.event.banner.result.id)).route)
            is MivoViaAction.ResultActionWrapper -> {
                // The result route takes an AiVideoResult, so one is built from the banner's
                // result, with a single video and the current time.
                val result = effect.banner.result
                val video = AiVideo(result.imageUrl, result.path, result.resolution)
                navigate(MivoViaResultScreen.route(AiVideoResult(result.requestId, result.styleId, result.styleName, System.currentTimeMillis(), listOf(video))))
            }
            // The rate prompt is a bottom-sheet destination, so it is opened like any other route.
            RateAppEffect.ShowRateApp -> navigate(RateAppBottomSheetDestination.route)
            // The offer effect opens the avatars feature rather than a screen of its own.
            RateAppEffect.ShowOfferEffect -> openAvatars()
            is ScreenEffect.ContactSupport -> contactSupport(context, effect)
            else -> Log.i(TAG, "Generation effect without a screen: $effect")
        }
    }

    /** The pack details of a running avatar [generation], with its progress. */
    fun openAvatarGeneration(generation: OngoingGeneration) =
        navigate(AvatarCollectionDetailsDestination.createRoute(generation.styleId, generation.packName, generation.packId.ifEmpty { generation.styleId }).route)

    /**
     * Opens the avatars feature in its Default launch mode.
     */
    fun openAvatars() = navigate(AvatarsFeatureDestination.createRoute(AvatarsFeatureLaunchMode.Default).route)

    private fun navigate(route: String) {
        val nav = navController
        // Without a controller (outside the nav host), the route is logged and nothing else
        // happens.
        if (nav == null) {
            Log.i(TAG, "No navigation for $route")
            return
        }
        // launchSingleTop stops a repeated tap from stacking a second copy of the route when it is
        // already on top.
        nav.navigate(route) { launchSingleTop = true }
    }

    private fun contactSupport(context: Context, effect: ScreenEffect.ContactSupport) {
        // ACTION_SENDTO with a mailto: URI is matched only by mail apps. The subject carries the
        // screen and the instance id. FLAG_ACTIVITY_NEW_TASK lets startActivity work when the
        // context is not an Activity.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SupportSettings.email))
            .putExtra(Intent.EXTRA_SUBJECT, "${effect.screen} (${effect.instanceId})")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // With no mail app installed, startActivity throws ActivityNotFoundException. It is caught
        // and logged, so the tap simply does nothing.
        try {
            context.startActivity(mail)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "No mail app for support", e)
        }
    }

    private companion object {
        const val TAG = "GenerationActions"
    }
}

/**
 * The generation banners (on Home above its content): the newest unopened postcard request, the
 * AI-video generations, the running avatar generations and a new pack purchase, as [vm] sends them
 * ([GenerationEvents.SetBanners]); taps go back to [vm] and its effects to [actions].
 */
@Composable
fun GenerationScreen(vm: GenerationViewModel, actions: GenerationActions) {
    // null until the first SetBanners effect arrives. Keyed on vm, so a new view model starts
    // blank.
    var model by remember(vm) { mutableStateOf<BannerModel?>(null) }
    val context = LocalContext.current
    LaunchedEffect(vm, actions) {
        // Sent inside the same effect before collecting, so it goes out once per vm and actions
        // pair, and again whenever either of them changes.
        vm.onEvent(ScreenOpenedEvent)
        // SetBanners is consumed here; every other effect is passed to actions together with this
        // composition's context.
        vm.viewEffects.collect { effect ->
            if (effect is GenerationEvents.SetBanners) model = effect.model else actions.onEffect(context, effect)
        }
    }
    // Placed before the early return so permission answers are reported even while no banners have
    // arrived.
    NotificationPermissionAnswers(vm)
    // Nothing is drawn until the first banners arrive.
    val banners = model ?: return
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, top = 16.dp),
    ) {
        banners.postcardsData?.let { PostcardBanner(it, vm::onEvent) }
        // A null AI-video list shows nothing, the same as an empty one.
        banners.mivoViaData.orEmpty().forEach { MivoViaBannerItem(it, vm::onEvent) }
        banners.avatarsData.forEach { generation ->
            val remaining = remember(generation.rediffusionId) {
                mutableStateOf(CountdownCalculator.remainingMinutes(1, generation.readyAtMillis))
            }
            // The updater gets this effect's scope. Its work is cancelled when this generation
            // leaves the list or its id changes.
            LaunchedEffect(generation.rediffusionId) { CountdownUpdater(1, generation.readyAtMillis, remaining).invoke(this) }
            Banner(
                title = stringResource(R.string.generation_avatars_running, generation.packName),
                subtitle = stringResource(R.string.generation_minutes_left, remaining.value),
                onClick = { actions.openAvatarGeneration(generation) },
                buttons = listOf(stringResource(R.string.generation_dismiss) to {
                    // Dismiss only sends a marker event for this generation. The banner disappears
                    // once the view model sends new banners without it.
                    vm.onEvent(EventWrapperEvent(GenerationContract.GenerationMarker.DismissMarker(GenerationContract.AvatarBanner(generation))))
                }),
            )
        }
        // The sku is not displayed; its presence alone decides whether the pack banner shows.
        banners.offerData?.let {
            Banner(
                title = stringResource(R.string.generation_pack_ready),
                subtitle = null,
                onClick = { vm.onEvent(GenerationEvents.Banners.Offer.Show) },
            )
        }
    }
}

/**
 * Hands [vm] the notification permission's answer: its state when Home first shows
 * (isInitial), then each change, such as a grant given in the system's dialog (Android 13+).
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun NotificationPermissionAnswers(vm: GenerationViewModel) {
    // Below API 33 there is no runtime notification permission, so nothing is reported.
    if (Build.VERSION.SDK_INT < 33) return
    // Re-read on each recomposition from the Accompanist permission state, which changes when the
    // user answers.
    val granted = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS).status == PermissionStatus.Granted
    var initial by remember(vm) { mutableStateOf(true) }
    // Keyed on granted, so the effect runs on the first composition and again on each change of
    // the answer.
    LaunchedEffect(vm, granted) {
        vm.onEvent(OnNotificationPermissionResult(granted, initial))
        // Cleared after the first report, so only that report carries isInitial true. A new vm
        // resets it through remember(vm).
        initial = false
    }
}

/**
 * A completed request opens its result and a failed one sends FullScreenSticker, with Delete as
 * its dismiss button. Any other status is shown as running.
 */
@Composable
private fun PostcardBanner(data: PostcardsBannerData, onEvent: (NotificationPermissionEvent) -> Unit) {
    val result = data.result
    when (result.status) {
        PostcardProcessingStatus.COMPLETED -> Banner(
            title = stringResource(R.string.generation_postcards_ready),
            subtitle = result.styleName,
            onClick = { onEvent(ScreenMarkerEvent(PostcardsViewEvent.Result(data))) },
        )
        PostcardProcessingStatus.FAILED -> Banner(
            title = stringResource(R.string.generation_postcards_failed),
            subtitle = result.styleName,
            onClick = { onEvent(ScreenMarkerEvent(DorlaRenEvent.FullScreenSticker)) },
            buttons = listOf(stringResource(R.string.generation_dismiss) to { onEvent(ScreenMarkerEvent(PostcardsViewEvent.Delete(data))) }),
        )
        else -> Banner(
            title = stringResource(R.string.generation_postcards_running),
            subtitle = result.styleName,
            onClick = { onEvent(ScreenMarkerEvent(PostcardsBannerEvent)) },
        )
    }
}

/**
 * A generation without an error is shown as running. One with an error shows as failed: its tap
 * sends the support event and its dismiss button sends the error event.
 */
@Composable
private fun MivoViaBannerItem(banner: MivoViaBanner, onEvent: (NotificationPermissionEvent) -> Unit) {
    when (banner) {
        is MivoViaBanner.Result -> Banner(
            title = stringResource(R.string.generation_ai_video_ready),
            subtitle = banner.result.styleName,
            onClick = { onEvent(MivoViaEventWrapper(MivoViaResultTapEvent(banner))) },
        )
        is MivoViaBanner.Generation -> if (banner.generation.error == null) {
            Banner(
                title = stringResource(R.string.generation_ai_video_running),
                subtitle = banner.generation.styleName,
                onClick = { onEvent(MivoViaEventWrapper(MivoViaBannerTapEvent)) },
            )
        } else {
            Banner(
                title = stringResource(R.string.generation_ai_video_failed),
                subtitle = banner.generation.styleName,
                onClick = { onEvent(MivoViaEventWrapper(MivoViaSupportEvent)) },
                buttons = listOf(stringResource(R.string.generation_dismiss) to { onEvent(MivoViaEventWrapper(MivoViaErrorEvent(banner))) }),
            )
        }
    }
}

/**
 * Each banner is a single clickable card. A null or blank subtitle is left out, and each extra
 * button is a label on the right.
 */
@Composable
private fun Banner(title: String, subtitle: String?, onClick: () -> Unit, buttons: List<Pair<String, () -> Unit>> = emptyList()) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground, RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = ThemeColors.cardContent, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            if (!subtitle.isNullOrBlank()) Text(text = subtitle, color = ThemeColors.cardContent, fontSize = 13.sp)
        }
        // Each label has its own clickable inside the clickable row, so a tap on a label runs only
        // that label's action, not the card's onClick.
        buttons.forEach { (label, action) ->
            Text(
                text = label,
                color = ThemeColors.cardContent,
                fontSize = 13.sp,
                modifier = Modifier.clickable(onClick = action).padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
            )
        }
    }
}

/**
 * The generation banners as Home shows them: [GenerationScreen] on the Home entry's own
 * [GenerationViewModel] (from the app's view-model graph), its effects opening screens on the
 * nav host's controller. Outside a nav back stack entry it shows nothing.
 */
@Composable
fun HomeGenerationBanners() {
    // entryViewModel casts the owner to NavBackStackEntry, so the owner's type is checked first
    // and nothing is drawn under any other owner.
    if (androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current !is androidx.navigation.NavBackStackEntry) return
    val vm = app.gallery.ui.entryViewModel<GenerationViewModel>()
    // Without a tab navigator the controller is null, and GenerationActions then only logs its
    // routes.
    val navController = app.navigation.TabNavigator.LocalTabNavigator.current?.navController
    // Rebuilt only when the controller changes.
    val actions = remember(navController) { GenerationActions(navController) }
    GenerationScreen(vm, actions)
}
