/*
 * Draws the AI-video gallery as one three-column lazy grid and connects it to its view model. Taps
 * become `vm.onEvent` calls. One-shot effects collected from `vm.viewEffects` do the side work: a
 * permission check or request, a MediaStore query on the IO dispatcher, the picker, the paywall
 * and navigation. Results from the picker, the permission dialog, the camera and the subscription
 * screen are passed back into the view model. Routes to the tips, wrong-photo and processing
 * destinations are built from the arguments in the current back-stack entry.
 */
package mivovia.gallery.processing

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.ContentUris
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.TabNavigator
import app.navigation.destinations.CameraDestination
import app.navigation.destinations.MivoViaGalleryDestination
import app.navigation.destinations.MivoViaProcessingDestination
import app.navigation.destinations.MivoViaTipsDestination
import app.navigation.destinations.MivoViaWrongPhotoDestination
import app.navigation.destinations.SubscriptionDestination
import app.offer.UpgradeHomepage
import app.savedstate.serializers.ArgTypeRegistry
import app.savedstate.serializers.CategoryArgType
import app.savedstate.serializers.EnumArgType
import app.savedstate.serializers.GalleryTipArgType
import app.savedstate.serializers.PhotosArgType
import app.ui.layout.ThemeColors
import coil.compose.AsyncImage
import com.ramcosta.composedestinations.result.NavResult
import galleryui.AiVideoGalleryEvent
import galleryui.DisplayContentState
import galleryui.ImageRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navresults.rememberResultRecipient
import picker.PickSource
import revive.app.R
import revive.app.core.domain.model.AiVideoGalleryTip
import revive.app.feature.aivideo.gallery.AiVideoGalleryInputParams
import revive.app.feature.aivideo.tips.AiVideoTipsInputParams
import revive.app.feature.subscription.presentation.SubscriptionResult

/**
 * The AI-video photo gallery (route `ai_video_gallery_screen`): the style's photo slots with the
 * hint under them, the device's photos (read through the content resolver once the read permission
 * is granted), the system photo picker, the camera, the photo tips sheet, and "Make video", which
 * (once every slot holds a photo) has the view model check the photos' faces and opens processing
 * with the prepared photos, the wrong-photo sheet, or an error line.
 */
@Composable
internal fun MivoViaGallery(vm: MivoViaGalleryViewModel) {
    // Collected with lifecycle awareness, so state updates are only taken while the screen is at
    // least STARTED.
    val state by vm.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    // rememberUpdatedState lets the effect collector below, keyed on vm only, read the current
    // navigator rather than the one from its first composition.
    val tabNavigator by rememberUpdatedState(TabNavigator.LocalTabNavigator.current)
    val navController = tabNavigator?.navController
    // Null when the view model store owner is not a back-stack entry. Then params come from null
    // arguments and no camera or subscription results are received.
    val entry = LocalViewModelStoreOwner.current as? NavBackStackEntry
    // Parsed once per entry, not on every recomposition.
    val params = remember(entry) { MivoViaGalleryDestination.fromBundle(entry?.arguments) }
    // Saved with the back stack entry, so the list is still there after the paywall or processing.
    var devicePhotos by rememberSaveable(stateSaver = DevicePhotosSaver) { mutableStateOf<List<Uri>?>(null) }
    // Plain remember, so the error line does not survive activity recreation, unlike the device
    // photo list.
    var processingError by remember { mutableStateOf(false) }

    // The picker's result, a Uri or null when cancelled, goes straight to the view model.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(), ResultForwarder(vm, 2))
    // The result is reported with the same permission string the request used, so the view model
    // sees which permission was answered.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        vm.onEvent(AiVideoGalleryEvent.PermissionResult(AiVideoGalleryEvent.Permission(readPhotosPermission(), granted)))
    }
    // Result recipients are registered only when there is an entry to receive results on.
    entry?.let { backStackEntry ->
        rememberResultRecipient(backStackEntry, CameraDestination::class.java, Uri::class.java).onNavResult { result ->
            ResultForwarder(vm, 3).invoke((result as? NavResult.Value)?.value)
        }
        // Only a delivered value is forwarded, so a dismissed paywall sends nothing. The camera
        // path above forwards null instead.
        rememberResultRecipient(backStackEntry, SubscriptionDestination::class.java, SubscriptionResult::class.java).onNavResult { result ->
            if (result is NavResult.Value) ResultForwarder(vm, 1).invoke(result.value)
        }
    }

    // Keyed on vm, so collection restarts only for a new view model and stops when the composable
    // leaves composition.
    LaunchedEffect(vm) {
        vm.viewEffects.collect { effect ->
            when (effect) {
                MivoViaGalleryEffect.CheckGalleryPermission -> {
                    val permission = readPhotosPermission()
                    // An already granted permission is reported at once as granted, and no system
                    // dialog is shown.
                    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        vm.onEvent(AiVideoGalleryEvent.PermissionResult(AiVideoGalleryEvent.Permission(permission, true)))
                    } else {
                        // Otherwise the system dialog asks, and its answer arrives through
                        // permissionLauncher.
                        permissionLauncher.launch(permission)
                    }
                }

                // Loading and retrying share one path. The query runs on the IO dispatcher, and
                // each run replaces the whole list, empty on failure.
                MivoViaGalleryEffect.LoadGallery, MivoViaGalleryEffect.OnRetryClicked ->
                    devicePhotos = withContext(Dispatchers.IO) { queryDevicePhotos(context.contentResolver) }

                // Without an activity to handle the picker the launch throws; the exception goes
                // to the view model instead of crashing the screen.
                MivoViaGalleryEffect.OpenPhotoPicker -> try {
                    picker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                } catch (e: ActivityNotFoundException) {
                    vm.onEvent(AiVideoGalleryEvent.ActivityNotFound(e))
                }

                // With no navigator in the composition, the paywall and back effects do nothing.
                MivoViaGalleryEffect.Paywall -> tabNavigator?.openSubscription(UpgradeHomepage.INSTANCE)

                MivoViaGalleryEffect.Back -> tabNavigator?.navController?.navigateUp()

                is ActionShowImageProcessingError -> processingError = true

                is ActionSuppressCancellation -> navController?.navigate(wrongPhotoRoute(params))

                is ActionEmitDisplayImageContentsProcessed ->
                    navController?.navigate(processingRoute(params, effect.contents.map { it.image.uriString }))
            }
        }
    }

    // Any state that is not DisplayContentState shows only the back button.
    val display = state as? DisplayContentState
    // Another photo in a slot clears the error line of the last check.
    LaunchedEffect(display?.content?.slots?.map { it.image?.content?.image?.uriString }) { processingError = false }
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize().background(ThemeColors.background).statusBarsPadding().padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The back row comes before the early return, so it is shown while content is missing.
        wide {
            TextButton(onClick = { OwnerAction(vm, 0).invoke() }, modifier = Modifier.wrapContentWidth(Alignment.Start)) {
                Text(stringResource(R.string.ai_video_back), color = ThemeColors.selectedcolor)
            }
        }
        // Returning from the grid builder adds no further rows.
        if (display == null) return@LazyVerticalGrid
        wide { Text(stringResource(display.content.titleRes), color = ThemeColors.selectedcolor, fontSize = 22.sp) }
        wide {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), modifier = Modifier.height(140.dp)) {
                // Each slot gets weight 1f, so the slots share the 140dp row evenly.
                display.content.slots.forEach { slot ->
                    PhotoSlot(slot, Modifier.weight(1f).fillMaxHeight(), RoundedCornerShape(12.dp), null) { vm.onEvent(AiVideoGalleryEvent.Resume(it)) }
                }
            }
        }
        wide {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon is drawn only when it exists and addTipsIcon is true.
                display.tipsMessage.icon?.takeIf { display.tipsMessage.addTipsIcon }?.let {
                    Icon(painterResource(it), contentDescription = null, tint = ThemeColors.primary, modifier = Modifier.size(20.dp).padding(end = 4.dp))
                }
                Text(display.tipsMessage.message.resolve(context), color = ThemeColors.cardContent)
            }
        }
        wide {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(onClick = { vm.onEvent(AiVideoGalleryEvent.AddPhotosClicked) }) { Text(stringResource(R.string.ai_video_gallery_add_photos)) }
                // The camera is opened by its bare route; its Uri comes back through the camera
                // recipient registered above.
                Button(onClick = { navController?.navigate(CameraDestination.route) }) { Text(stringResource(R.string.ai_video_gallery_camera)) }
                Button(onClick = { vm.onEvent(AiVideoGalleryEvent.GalleryPressed) }) { Text(stringResource(R.string.ai_video_gallery_all_photos)) }
            }
        }
        wide {
            // TipsShown is sent before navigating. The tips route's parameters come from the view
            // model through OwnerAction.
            TextButton(onClick = {
                vm.onEvent(AiVideoGalleryEvent.TipsShown)
                navController?.navigate(tipsRoute(OwnerAction(vm, 1).invoke() as AiVideoTipsInputParams))
            }, modifier = Modifier.wrapContentWidth(Alignment.Start)) { Text(stringResource(R.string.ai_video_gallery_tips_button), color = ThemeColors.primary) }
        }
        // Empty slots drop out, so the list size matches the slot count only when every slot holds
        // a photo. For example, 2 filled of 3 gives 2 ≠ 3, and Make video stays disabled.
        val photos = display.content.slots.mapNotNull { it.image?.content?.image?.uriString }
        wide {
            // The click clears any earlier error line before asking the view model for a new
            // check.
            Button(
                onClick = {
                    processingError = false
                    vm.onEvent(AiVideoGalleryEvent.MakeVideoClicked)
                },
                enabled = photos.size == display.content.slots.size && !display.isLoading,
                modifier = Modifier.fillMaxWidth(),
            ) { ButtonContent(display).invoke(this, currentComposer, 0) }
        }
        // Set by the ActionShowImageProcessingError effect, and cleared by a slot change or a new
        // Make video click.
        if (processingError) wide { Text(stringResource(R.string.ai_video_gallery_processing_error), color = ThemeColors.cardContent) }
        // Null means the device photos have not been loaded yet. Then neither the notice nor the
        // photo cells are added.
        val uris = devicePhotos ?: return@LazyVerticalGrid
        // An empty list, from no photos or a failed query, shows the no-photos notice instead of
        // cells.
        if (uris.isEmpty()) wide { Text(stringResource(R.string.ai_video_gallery_no_photos), color = ThemeColors.cardContent) }
        // Labels count from 1, so the first cell reads as photo 1 for accessibility.
        itemsIndexed(uris) { index, uri ->
            val label = stringResource(R.string.ai_video_gallery_photo, index + 1)
            // A tap hands the Uri to the view model tagged as picked from the gallery.
            Box(Modifier.aspectRatio(1f).clickable(onClickLabel = label) { vm.onEvent(ImageRequest.Uri(uri, PickSource.GALLERY)) }) {
                AsyncImage(model = uri, contentDescription = label, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
        }
    }
}

/** A grid row spanning all columns. */
private fun LazyGridScope.wide(content: @Composable () -> Unit) = item(span = { GridItemSpan(maxLineSpan) }) { content() }

/**
 * From API 33 on, images need READ_MEDIA_IMAGES. Older versions use READ_EXTERNAL_STORAGE.
 */
private fun readPhotosPermission(): String =
    if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE

/** The device's pictures, newest first; none when the media provider can't be read. */
private fun queryDevicePhotos(resolver: ContentResolver): List<Uri> {
    // Row ids are appended to this same collection Uri to form each photo's content Uri.
    val collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    return try {
        // Only _ID is read, sorted by DATE_ADDED descending. A null cursor becomes an empty list
        // through orEmpty.
        resolver.query(collection, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")
            ?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                // Rows are read until the cursor ends or MAX_DEVICE_PHOTOS Uris are collected. For
                // example, 500 pictures yield the 300 newest.
                buildList { while (cursor.moveToNext() && size < MAX_DEVICE_PHOTOS) add(ContentUris.withAppendedId(collection, cursor.getLong(idColumn))) }
            }.orEmpty()
    } catch (e: Exception) {
        // Any exception from the query or the cursor is logged, and the screen gets an empty list.
        Log.w("MivoViaGallery", "Could not list the device's pictures", e)
        emptyList()
    }
}

/**
 * The path segments are, in order, the style's enum value and the serialized content source.
 */
private fun tipsRoute(params: AiVideoTipsInputParams): String =
    MivoViaTipsDestination.INSTANCE.routeName + "/" + EnumArgType.serializeValue(params.selectedStyle) + "/" +
        ArgTypeRegistry.contentSource.serializeValue(params.contentSource)

/** The wrong-photo sheet with the style's tip (its preview when it has none). */
private fun wrongPhotoRoute(params: AiVideoGalleryInputParams): String =
    MivoViaWrongPhotoDestination.INSTANCE.routeName + "/" +
        GalleryTipArgType.serializeValue(params.style.tip as? AiVideoGalleryTip ?: AiVideoGalleryTip(params.style.previewUrl, null, null)) +
        "/" + params.contentSource.name

/**
 * The path segments are the style, the photo Uri list and the content source name, with the
 * category passed as a query parameter.
 */
private fun processingRoute(params: AiVideoGalleryInputParams, photos: List<String>): String =
    MivoViaProcessingDestination.INSTANCE.routeName + "/" + EnumArgType.serializeValue(params.style) + "/" +
        PhotosArgType.serializeValue(ArrayList(photos)) + "/" + params.contentSource.name +
        "?category=" + CategoryArgType.serializeValue(params.category)

/**
 * Caps both the query result and the size of the list kept in saved state.
 */
private const val MAX_DEVICE_PHOTOS = 300

/** Keeps the device photos' list as their texts. */
private val DevicePhotosSaver = Saver<List<Uri>?, ArrayList<String>>(
    save = { photos -> photos?.mapTo(ArrayList()) { it.toString() } },
    restore = { texts -> texts.map(Uri::parse) },
)
