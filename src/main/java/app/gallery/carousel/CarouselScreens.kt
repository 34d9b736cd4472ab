/*
 * Builds the gallery screen with a draggable motion carousel sheet on top of it. GalleryCarousel
 * derives the centered item from the view state. It also builds a sheet state whose drag range
 * runs from the control bar height up to the screen width, and scroll states that a nested scroll
 * connection shares with the sheet. The sheet's fraction drives several effects at once: the
 * gallery fades out, the sheet slides up and the bar's card and toggle fade in. User actions go up
 * through one event callback, with null sent by the end icon button and the animate button.
 */
package app.gallery.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import buttons.ResourceIconButton
import buttons.ToggleButton
import components.ButtonFromIcons
import gallery.GalleryContent
import gallery.GalleryViewModel
import galleryui.GalleryMode
import app.gallery.model.GalleryUiState
import ui.composition.MotionCard
import app.player.PlayerFactory
import app.player.VideoPlayerView
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.gallery.data.model.ImageContent
import sheet.CarouselSheet
import sheet.GalleryScrollStates
import sheet.SheetNestedScrollConnection
import sheet.rememberCarouselSheetState
import app.ui.layout.ThemeColors
import viewstate.CarouselViewState
import revive.app.R

abstract class CarouselScreens
{
	companion object {
		/**
		 * Height of the control bar in dp, also used as the gallery's bottom padding and the low
		 * end of the sheet's drag range.
		 */
		val CarouselHeight = 64f

		/**
		 * Lays out a fixed-height row. In photo editor mode it holds a motion card when an item is
		 * centered, plus a toggle. In other modes a spacer holds that space. An icon button that
		 * sends null always comes last.
		 */
		@Composable
		fun MotionControlBar(
			centerItem: UiLayoutCollectionItem.Motion?,
			mode: GalleryMode,
			onAction: (Any?) -> Unit,
			state: State<GalleryUiState>,
			modifier: Modifier = Modifier,
			buttonAlpha: Float
		) {
			val player = PlayerFactory.LocalExoPlayer.current
			// A preview is requested only when the centered item has a video preview and the sheet
			// is collapsed. The toggle below stays checked until this preview reports preloaded.
			val videoViewState = VideoPlayerView.rememberVideoPlayerState(
				centerItem?.hasVideoPreview == true && state.value == GalleryUiState.COLLAPSED,
				1f,
				centerItem?.previewUrl ?: "",
				"",
				centerItem?.previewUrl
			)

			Row(
				modifier = Modifier
					.fillMaxWidth()
					.height(CarouselHeight.dp),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.Top
			) {
				if (mode == GalleryMode.PHOTO_EDITOR && centerItem != null) {
					MotionCard(
						modifier = Modifier
							.weight(1f)
							.padding(start = 8.dp)
							.align(Alignment.CenterVertically)
							.alpha(buttonAlpha),
						motion = centerItem,
						onClick = { onAction(centerItem) }
					)
				}
				if (mode == GalleryMode.PHOTO_EDITOR) {
					ToggleButton(
						modifier = Modifier
							.align(Alignment.CenterVertically)
							.padding(horizontal = 4.dp)
							.alpha(buttonAlpha),
						onClick = {
							onAction(centerItem)
						},
						checked = !videoViewState.isPreloaded.value
					)
				} else {
					// The spacer takes the free width so the icon button stays at the end of the
					// row.
					Spacer(modifier = Modifier.weight(1f))
				}
				// buttonAlpha is not applied here, so this button stays visible at every sheet
				// fraction.
				ResourceIconButton(
					modifier = Modifier
						.padding(12.dp)
						.align(Alignment.CenterVertically),
					onClick = {
						onAction(null)
					}
				)
			}
			if (mode == GalleryMode.PHOTO_EDITOR) {
				DisposableEffect(videoViewState.cacheKey, videoViewState.isPreloaded.value) {
					onDispose { }
				}
			}
		}
		@Composable
		fun GalleryCarousel(
			viewState: CarouselViewState,
			onCarouselEvent: (Any?) -> Unit,
			galleryViewModel: GalleryViewModel,
			modifier: Modifier = Modifier
		) {
			val configuration = LocalConfiguration.current
			val screenWidth = configuration.screenWidthDp.toFloat()
			// Remembered without keys, so it keeps the screen width from the first composition.
			val allowedDp = remember { screenWidth.dp }
			val density = LocalDensity.current
			val portraitHeight = CarouselHeight.dp

			// At density 2 on a 360dp-wide screen, the range is 128..720 px.
			val dragRange = with(density) {
				val pxPortrait = portraitHeight.roundToPx()
				val pxLandscape = allowedDp.roundToPx()
				IntRange(pxPortrait, pxLandscape)
			}
			val sheetState = rememberCarouselSheetState(dragRange)

			// The first item whose id matches the selection, or null when none does. It is
			// recomputed only when the id or the list changes.
			val centerItem = remember(viewState.selectedId, viewState.items) {
				viewState.items.firstOrNull { it.id == viewState.selectedId }
			}
			val highlightedItem = remember(viewState.highlightedId, viewState.items) {
				viewState.items.firstOrNull { it.id == viewState.highlightedId }
			}
			val selectionState = remember(viewState.selectedId) {
				derivedStateOf { viewState.selectedId != null }
			}
			val imageTransform = viewState.scalableImageState.imageTransform.value
			// The state object is recreated when the image transform changes. It maps the sheet's
			// current position to a UI state over the same drag range.
			val galleryUiState = remember(imageTransform) {
				derivedStateOf { sheetState.toUiState(dragRange) }
			}
			// 48% of the screen width. On a 360dp screen that is 172.8dp, which leaves 93.6dp of
			// pager padding on each side to center the current page.
			val landscapeWidth = (configuration.screenWidthDp * 0.48).toFloat()
			val gridState = rememberLazyGridState()
			val staggeredGridState = rememberLazyStaggeredGridState()
			val secondaryGridState = rememberLazyGridState()
			val coroutineScope = rememberCoroutineScope()
			// Rebuilt when the layout type changes, which also rebuilds the connection on the root
			// box with the new scroll states.
			val scrollStates = remember(viewState.layoutType) {
				GalleryScrollStates(gridState, staggeredGridState, secondaryGridState, viewState.layoutType)
			}
			val nestedScrollConnection = remember(scrollStates) {
				SheetNestedScrollConnection(sheetState, scrollStates, coroutineScope)
			}
			// The gallery tab shown first follows the layout type
			val initialTabIndex = remember { viewState.layoutType.ordinal }

			Box(
				modifier = Modifier
					.fillMaxSize()
					.nestedScroll(nestedScrollConnection)
					.statusBarsPadding()
			) {
				val imageContentState: State<ImageContent> = remember(viewState) { derivedStateOf { viewState.image } }
				val imageState = imageContentState.value

				GalleryContent(
					onAction = { onCarouselEvent(it) },
					contentPadding = PaddingValues(top = 16.dp, bottom = CarouselHeight.dp),
					modifier = Modifier
						.fillMaxWidth()
						.statusBarsPadding()
						.background(ThemeColors.galleryBackground)
						.graphicsLayer { alpha = 1f - sheetState.fraction },
					imageContent = imageState,
					initialTabIndex = initialTabIndex,
					gridState = gridState,
					staggeredGridState = staggeredGridState,
					secondaryGridState = secondaryGridState,
					viewModel = galleryViewModel
				)

				val screenWidthPx = remember { with(density) { screenWidth.dp.toPx() } }
				CarouselSheet(
					sheetState.fraction,
					Modifier
						.fillMaxWidth()
						.height(allowedDp)
						.graphicsLayer { translationY = screenWidthPx * (1f - sheetState.fraction) }
				) {
					MotionGallery(
						viewState.items,
						{ onCarouselEvent(it) },
						viewState.items.size.let { count -> rememberPagerState(viewState.items.indexOf(centerItem).coerceAtLeast(0)) { count } },
						allowedDp,
						Modifier.fillMaxSize(),
						PaddingValues(horizontal = ((screenWidth - landscapeWidth) / 2).dp),
						{ onCarouselEvent(it) },
						galleryUiState,
						{}
					)
				}

				MotionControlBar(
					centerItem = centerItem,
					mode = viewState.mode,
					state = galleryUiState,
					onAction = { onCarouselEvent(it) },
					buttonAlpha = sheetState.fraction
				)

				// Shown only once the image is transformed. The icon appears only when
				// showButtonIcon is set.
				if (viewState.scalableImageState.isTransformed()) {
					Box(
						modifier = Modifier
							.align(Alignment.BottomCenter)
							.padding(horizontal = 24.dp, vertical = 16.dp)
					)
					{
						val text = stringResource(R.string.carousel_animate)
						val icon = if (viewState.showButtonIcon) painterResource(R.drawable.ic_button_pro) else null
						ButtonFromIcons.PrimaryButton(
							text,
							{
								onCarouselEvent(null)
							},
							Modifier.fillMaxWidth(),
							icon = icon
						)
					}
				}
			}
		}
	}
}
