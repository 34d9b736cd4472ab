/*
 * Draws the onboarding quiz from its view model and returns what the user does to it as events.
 * Render collects vm.uiState and vm.viewEffects. It registers three activity-result launchers
 * (gallery, camera preview, camera permission) and starts them when an effect asks. Their results
 * come back as events. When the state reports the quiz finished, it either navigates to the
 * processing route for the saved photo or calls finishOnboarding. Page turns each page kind into
 * controls whose events go out wrapped in PageAction with the page's index. Grid, Tile and Confirm
 * are the shared building blocks.
 */
package onboarding.pager.viewmodel

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import app.compose.bridge.ActivityResultRegistryKt
import app.compose.bridge.BackHandlerKt
import app.ui.layout.ThemeColors
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import contract.AnimatedImageGrid3by3
import contract.AnimatedImageToggled
import contract.AnimatedImagesConfirmed
import contract.BackPressed
import contract.CameraImageTaken
import contract.CameraPermissionChecked
import contract.CameraPermissionResult
import contract.CardAnswer
import contract.CardAnswered
import contract.CardUndone
import contract.ChoosePhoto
import contract.GalleryClick
import contract.GalleryImagePicked
import contract.ImageGrid2by2
import contract.ImageItem
import contract.ImageProcessed
import contract.ImageToggled
import contract.ImagesConfirmed
import contract.OnboardingPage
import contract.PageAction
import contract.PageEvent
import contract.UiEffect
import contract.VideoDeck
import contract.VideoDeckCloseClick
import contract.VideoRow
import contract.VideoRowCloseClick
import contract.VideoRowConfirmed
import contract.VideoSelected
import contract.WheelItemSelected
import contract.WheelPicker
import contract.WheelPickerConfirmed
import java.io.File
import java.io.FileOutputStream
import onboarding.finish.finishOnboarding
import app.navigation.destinations.OnboardingPagerDestination
import app.onboarding.nav.OnboardingRoutes
import preferences.UserPreferences
import selection.SelectedState
import selection.SelectionMode
import storage.LocalStore

/**
 * The onboarding quiz pager (OnboardingPagerDestination): the current page of the quiz, its
 * choices and its confirm button; back goes to the previous page. The photo page picks a photo
 * from the gallery or the camera. Once the user goes past the last page, the photo goes on to the
 * onboarding's processing screen (counter or customizing, as Remote Config's flow says); closing
 * the quiz, or ending it without a photo, finishes the onboarding with the offer over Home.
 */
object OnboardingPagerComposable {

    /**
     * Draws the current page and routes all input to vm.onEvent: taps, activity results and Back.
     * It leaves the quiz only from the isFinished effect below.
     */
    @JvmStatic
    @Composable
    fun Render(vm: OnboardingPagerViewModel, navigator: DestinationsNavigator) {
        val state by vm.uiState.collectAsState()
        val context = LocalContext.current
        val haptics = LocalHapticFeedback.current

        val gallery = ActivityResultRegistryKt.rememberLauncherForActivityResult(
            ActivityResultContracts.GetContent(),
            { uri: Uri? ->
                if (uri != null) {
                    // GalleryImagePicked goes first, then the same uri as text in ImageProcessed.
                    vm.onEvent(GalleryImagePicked(uri))
                    vm.onEvent(ImageProcessed(uri.toString()))
                }
            },
            currentComposer, 0,
        )
        // TakePicturePreview returns a small Bitmap, or null when cancelled. Each photo is written
        // to one fixed cache file, so a new photo replaces the previous one.
        val camera = ActivityResultRegistryKt.rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicturePreview(),
            { bitmap: Bitmap? ->
                if (bitmap != null) {
                    val file = File(context.cacheDir, "onboarding_camera.jpg")
                    // Saved as JPEG at quality 90. use closes the stream even if compress throws.
                    FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    val uri = Uri.fromFile(file)
                    // The file: URI is sent in the same two steps as a gallery pick:
                    // CameraImageTaken, then ImageProcessed.
                    vm.onEvent(CameraImageTaken(uri))
                    vm.onEvent(ImageProcessed(uri.toString()))
                }
            },
            currentComposer, 0,
        )
        // The permission answer is forwarded whether it was granted or denied.
        val permission = ActivityResultRegistryKt.rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
            { granted: Boolean -> vm.onEvent(CameraPermissionResult(granted)) },
            currentComposer, 0,
        )

        // Keyed on vm, so the collection restarts only for a different view model. It lives as
        // long as Render stays composed.
        LaunchedEffect(vm) {
            vm.viewEffects.collect { effect ->
                when (effect) {
                    UiEffect.VideoPlayHaptic -> haptics.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                    // The preview contract takes no input. The next branch asks for the camera
                    // permission only when access is not permanently denied; otherwise that effect
                    // does nothing here.
                    UiEffect.OpenCamera -> camera.launch(null)
                    is UiEffect.ChooseCameraAccess -> if (!effect.permanentAccessDenied) permission.launch(Manifest.permission.CAMERA)
                    UiEffect.ChooseGalleryAccess -> gallery.launch("image/*")
                }
            }
        }
        // Runs again on every change of isFinished and returns at once while it is false.
        LaunchedEffect(state.isFinished) {
            if (!state.isFinished) return@LaunchedEffect
            // Past the last page with a photo: on to the processing screen of the config's flow,
            // which animates it; closed, or without a photo: the onboarding ends here.
            val store = LocalStore(context)
            // A closed quiz skips the photo lookup. Otherwise quizPhoto reads the photo through
            // the store and may still give null.
            val photo = if (state.isClosed) null else OnboardingRoutes.quizPhoto(context, store)
            if (photo == null) {
                // No photo: the onboarding is marked finished in the same store, and Home opens
                // with the offer on top.
                finishOnboarding(navigator, UserPreferences(store))
            } else {
                // The count is startScreenCount plus the quiz pages. For example, 2 earlier
                // screens and 5 pages give 7.
                val route = OnboardingRoutes.processingRoute(
                    OnboardingRoutes.onboardingFlow(context), photo, state.startScreenCount + state.pages.size, null,
                )
                // The inclusive pop removes the pager, so Back from the processing screen does not
                // return to the quiz.
                navigator.navigate(route) { popUpTo(OnboardingPagerDestination.ROUTE_PATTERN) { inclusive = true } }
            }
        }
        // Back is intercepted only while there are pages. Each press sends BackPressed; with no
        // pages the system handles Back.
        BackHandlerKt.BackHandler(state.pages.isNotEmpty(), { vm.onEvent(BackPressed) }, currentComposer, 0, 0)

        val pageIndex = state.currentPage
        // An out-of-range index, such as 0 with no pages, gives null, and the column stays empty.
        val page = state.pages.getOrNull(pageIndex)
        Column(
            modifier = Modifier.fillMaxSize().background(ThemeColors.background).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (page != null) {
                // The counter is 1-based: index 0 of 5 pages shows "1 / 5".
                Text("${pageIndex + 1} / ${state.pages.size}", color = ThemeColors.shieldcolor, fontSize = 14.sp)
                Text(page.title, color = Color.White, fontSize = 24.sp)
                // Events are tagged with the page index they came from.
                Page(page) { vm.onEvent(PageAction(pageIndex, it)) }
                // The uploading text appears under the page, which stays clickable.
                if (state.isBusy) Text("Uploading…", color = ThemeColors.shieldcolor)
            }
        }
    }

    /**
     * Turns one page into its controls. Each control sends a single PageEvent through send and
     * changes no state itself.
     */
    @Composable
    private fun Page(page: OnboardingPage, send: (PageEvent) -> Unit) {
        when (page) {
            is ImageGrid2by2 -> {
                // A 2-column grid toggles one image per tap. Continue confirms the whole
                // selection.
                Grid(page.images, 2) { send(ImageToggled(it)) }
                Confirm("Continue") { send(ImagesConfirmed) }
            }
            is AnimatedImageGrid3by3 -> {
                // Same as the 2-by-2 grid, with 3 columns and the animated-image events.
                Grid(page.images, 3) { send(AnimatedImageToggled(it)) }
                Confirm("Continue") { send(AnimatedImagesConfirmed) }
            }
            is VideoRow -> {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tiles are labelled from 1 and selected by the video's own selection state.
                    page.videos.forEachIndexed { index, video ->
                        Tile("Video ${index + 1}", video.selection, Modifier.weight(1f)) { send(VideoSelected(video)) }
                    }
                }
                Confirm("Continue") { send(VideoRowConfirmed) }
                Confirm("Close") { send(VideoRowCloseClick) }
            }
            is VideoDeck -> {
                // Only the first visible card's question is shown. With no card left the text is
                // empty, but the buttons still send their events.
                val card = page.visibleCards().firstOrNull()
                Text(card?.question ?: "", color = Color.White, fontSize = 18.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The answer carries a boolean: No sends false, Yes sends true.
                    Button(onClick = { send(CardAnswered(CardAnswer(false))) }) { Text("No") }
                    Button(onClick = { send(CardAnswered(CardAnswer(true))) }) { Text("Yes") }
                    Button(onClick = { send(CardUndone) }) { Text("Undo") }
                }
                Confirm("Close") { send(VideoDeckCloseClick) }
            }
            is WheelPicker -> {
                // The selected item is drawn white and larger. Tapping any item sends it as the
                // new selection.
                page.items.forEach { item ->
                    Text(
                        item.value,
                        color = if (item == page.selectedItem) Color.White else ThemeColors.shieldcolor,
                        fontSize = if (item == page.selectedItem) 22.sp else 16.sp,
                        modifier = Modifier.clickable { send(WheelItemSelected(item)) }.padding(4.dp),
                    )
                }
                Confirm("Continue") { send(WheelPickerConfirmed) }
            }
            is ChoosePhoto -> {
                val context = LocalContext.current
                // Only the current grant state is checked and sent. The launch itself waits for an
                // effect from the view model.
                Confirm("Take a photo") {
                    val granted = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    send(CameraPermissionChecked(granted))
                }
                Confirm("Choose from gallery") { send(GalleryClick) }
            }
        }
    }

    @Composable
    private fun Grid(images: List<ImageItem>, columns: Int, onToggle: (ImageItem) -> Unit) {
        // Images are split into rows of columns. The last row may be shorter, and its weighted
        // tiles then widen to fill it.
        images.chunked(columns).forEachIndexed { row, items ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                // Labels count across rows: row 1, column 0 with 3 columns gives "4".
                items.forEachIndexed { column, image ->
                    Tile("${row * columns + column + 1}", image.selection, Modifier.weight(1f)) { onToggle(image) }
                }
            }
        }
    }

    @Composable
    private fun Tile(label: String, selection: SelectionMode, modifier: Modifier, onClick: () -> Unit) {
        // Any SelectedState counts as selected. Every other SelectionMode draws unselected.
        val selected = selection is SelectedState
        // A square tile with a 0.8-alpha primary fill and a white border when selected, or 0.25
        // and no visible border otherwise.
        Box(
            contentAlignment = Alignment.Center,
            modifier = modifier.aspectRatio(1f)
                .background(ThemeColors.primary.copy(alpha = if (selected) 0.8f else 0.25f), RoundedCornerShape(12.dp))
                .border(2.dp, if (selected) Color.White else Color.Transparent, RoundedCornerShape(12.dp))
                .clickable(onClick = onClick),
        ) {
            Text(if (selected) "✓ $label" else label, color = Color.White)
        }
    }

    @Composable
    private fun Confirm(text: String, onClick: () -> Unit) {
        // Every confirm or close action is a full-width button.
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth()) { Text(text) }
    }
}
