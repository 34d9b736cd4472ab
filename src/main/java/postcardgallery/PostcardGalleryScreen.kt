package postcardgallery

import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.dorlaren.LifecycleCollector
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.bridge.ActivityResultRegistryKt
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.PostcardResultDetailsDestination
import app.navigation.destinations.PostcardTutorialDestination
import app.navigation.destinations.SubscriptionDestination
import app.postcard2.PostcardResultDetailsNavArgs
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import revive.app.R
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * The card photo picker: the picked style, "choose from gallery" (the system picker, any image)
 * and "take a photo" (CameraDestination, which sends the photo's Uri back). A photo goes to the
 * view model, which opens the subscription screen for a user without one (its result comes back
 * here) and sends the card request; once stored, the screen is replaced by the request's result
 * details, where the finished card shows once the postcard updates pick it up.
 */
@Composable
fun PostcardGalleryScreen(
    navigator: DestinationsNavigator,
    cameraResult: ResultRecipient<CameraDestination, Uri>,
    subscriptionResult: ResultRecipient<SubscriptionDestination, SubscriptionResult>,
    viewModel: PostcardGalleryViewModel? = null,
    modifier: Modifier? = null,
) {
    val vm = viewModel ?: hiltViewModel<PostcardGalleryViewModel>()
    val state by vm.state.collectAsState()

    val gallery = ActivityResultRegistryKt.rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent(),
        { uri: Uri? -> if (uri != null) vm.onEvent(PostcardGalleryEvent.PhotoPicked(uri)) },
        currentComposer, 0,
    )
    cameraResult.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(PostcardGalleryEvent.PhotoPicked(result.value))
    }
    subscriptionResult.onNavResult { result ->
        if (result is NavResult.Value) vm.onEvent(PostcardGalleryEvent.SubscriptionResult(result.value.isSubscribed))
    }
    // The effects are collected while the screen is started, each handled in its own coroutine.
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    LaunchedEffect(vm, lifecycleOwner) {
        LifecycleCollector(vm.viewEffects, lifecycleOwner, scope) { effect ->
            when (effect) {
                is PostcardGalleryEffect.Created ->
                    navigator.navigate(PostcardResultDetailsDestination.createRoute(PostcardResultDetailsNavArgs(effect.postcardId))) {
                        // Back from the details returns to the card styles.
                        popUpTo(PostcardTutorialDestination.route) { inclusive = true }
                    }
                is PostcardGalleryEffect.OpenSubscription ->
                    navigator.navigate(SubscriptionDestination.buildRouteWith(effect.source, null))
            }
        }(this)
    }

    Column(modifier = (modifier ?: Modifier).fillMaxSize().padding(16.dp)) {
        Text(
            text = stringResource(R.string.postcard_back),
            color = ThemeColors.textPrimary,
            modifier = Modifier.clickable { navigator.navigateUp() }.padding(8.dp),
        )
        Text(vm.args.style.name.orEmpty(), color = ThemeColors.textPrimary, fontSize = 22.sp)
        Spacer(Modifier.height(24.dp))
        when {
            state.isCreating -> Text(stringResource(R.string.postcard_gallery_creating), color = ThemeColors.bodyText)
            else -> {
                if (state.failed) Text(stringResource(R.string.postcard_gallery_failed), color = ThemeColors.bodyText)
                Text(
                    text = stringResource(R.string.postcard_gallery_pick),
                    color = ThemeColors.textPrimary,
                    fontSize = 18.sp,
                    modifier = Modifier.fillMaxWidth().clickable { gallery.launch("image/*") }.padding(12.dp),
                )
                Text(
                    text = stringResource(R.string.postcard_gallery_camera),
                    color = ThemeColors.textPrimary,
                    fontSize = 18.sp,
                    modifier = Modifier.fillMaxWidth().clickable { navigator.navigate(CameraDestination) }.padding(12.dp),
                )
            }
        }
    }
}
