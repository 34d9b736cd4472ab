package app.carousel

import analytics.AnalyticsTracker
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.flow.retry.SubscriptionManager
import app.navigation.destinations.CarouselScreenRoute
import collections.CollectionRepository
import java.util.UUID
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.core.data.local.MotionDao
import revive.app.core.data.local.entity.motion.MotionEntity
import revive.app.core.domain.model.LayoutCollection
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.feature.carousel.presentation.model.DisplayStrategy

/**
 * The carousel screen: pages through the motions around the one it was opened on (its
 * DisplayStrategy). A search's results when it came from a search, the collection it was opened
 * from when it names one, else the first list holding the motion: the favourites, the newest
 * motions kept on the device, then the home layout's collections (backend), each read page by page
 * (a collection's next page once the last loaded motion is selected). A photo
 * picked from the gallery under the carousel, or from the camera that "Animate" opens while none
 * is picked, comes as [CarouselEvent.PhotoPicked]; a pro motion asks for the paywall first while
 * the user is not pro. The photo then goes to place-face, and the placed face to the image
 * processing screen.
 */
class CarouselViewModel(
    private val motionDao: MotionDao,
    private val collectionRepository: CollectionRepository,
    private val subscriptionManager: SubscriptionManager,
    private val analyticsTracker: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<CarouselState, CarouselEvent, CarouselEffect>(CarouselState()) {

    /** The route's arguments. */
    val args: DeeplinkArgs = CarouselScreenRoute.argsFrom(savedStateHandle)

    /** The collection the carousel pages through, if it came from one. */
    private var collection: LayoutCollection? = null

    init {
        viewModelScope.launch {
            subscriptionManager.state.collect { status -> setState { copy(userIsPro = status.isPro) } }
        }
        load()
    }

    override suspend fun handleEvent(event: CarouselEvent) {
        when (event) {
            CarouselEvent.Retry -> load()
            is CarouselEvent.PageSelected -> {
                setState { copy(currentIndex = event.index.coerceIn(0, (motions.size - 1).coerceAtLeast(0))) }
                if (event.index == motions.size - 1) collection?.let { motionsOf(it) { read -> read.size > motions.size } }
                    ?.let { setState { copy(motions = it) } }
            }
            CarouselEvent.AnimateClicked -> {
                val motion = uiState.value.current ?: return
                analyticsTracker.trackEvent("carousel_animate_tap", mapOf("motion_id" to motion.id, "source" to args.displayStrategy.analyticsName))
                animate()
            }
            is CarouselEvent.SubscriptionResult -> if (event.isSubscribed) {
                setState { copy(userIsPro = true) }
                animate()
            }
            is CarouselEvent.PhotoPicked -> {
                setState { copy(pickedPhoto = event.uri) }
                animate()
            }
            is CarouselEvent.FacePlaced -> {
                val motion = uiState.value.current ?: return
                sendEffect {
                    CarouselEffect.OpenProcessing(
                        ImageProcessingScreenArguments.Animate.PerformAnimate(event.result.id, motion.id, 0L),
                    )
                }
            }
        }
    }

    /**
     * Animates the picked photo into the current motion: the paywall first for a pro motion while
     * the user is not pro, then place-face; with no photo picked yet, asks for one.
     */
    private fun animate() {
        val state = uiState.value
        val motion = state.current ?: return
        val photo = state.pickedPhoto
        when {
            motion.isPro && !state.userIsPro -> sendEffect { CarouselEffect.OpenPaywall(motion) }
            photo == null -> sendEffect { CarouselEffect.PickPhoto(motion) }
            else -> sendEffect { CarouselEffect.PlaceFace(photo, UUID.randomUUID().toString()) }
        }
    }

    private fun load() {
        setState { copy(isLoading = true, error = false) }
        viewModelScope.launch {
            val motionId = args.displayStrategy.motionId
            val found = runCatching { findMotions(motionId) }.getOrNull()
            val index = found?.indexOfFirst { it.id == motionId }?.coerceAtLeast(0) ?: 0
            setState {
                copy(motions = found.orEmpty(), currentIndex = index, isLoading = false, error = found.isNullOrEmpty())
            }
        }
    }

    /** The list the carousel pages through, or null when no list holds [motionId]. */
    private suspend fun findMotions(motionId: Long): List<CarouselMotion>? {
        val query = args.searchQuery
        if (!query.isNullOrBlank()) {
            motionDao.search(query, SEARCH_LIMIT).map { it.toCarouselMotion() }
                .takeIf { list -> list.any { it.id == motionId } }?.let { return it }
        }
        val opened = (args.displayStrategy as? DisplayStrategy.DisplayMotion)?.collectionId
        if (opened == null) {
            motionDao.observeFavourites().first().map { it.toCarouselMotion() }
                .takeIf { list -> list.any { it.id == motionId } }?.let { return it }
            motionDao.observeLatest(SEARCH_LIMIT).first().map { it.toCarouselMotion() }
                .takeIf { list -> list.any { it.id == motionId } }?.let { return it }
        }
        val collections = opened?.let { collectionRepository.getCollection(it).getOrNull() }?.let { listOf(it) }
            ?: collectionRepository.loadHomeLayout().getOrNull()?.collections
        collections?.forEach { collection ->
            // Each collection's pages, up to the one holding the motion.
            val motions = motionsOf(collection) { read -> read.any { it.id == motionId } }
            if (motions.any { it.id == motionId }) return motions.also { this.collection = collection }
        }
        return null
    }

    /** [collection]'s motions as carousel pages, read page by page until [done] holds. */
    private suspend fun motionsOf(collection: LayoutCollection, done: (List<LayoutCollectionItem.Motion>) -> Boolean) =
        collectionRepository.motionsOf(collection, done).map {
            CarouselMotion(it.id, it.title, it.imageUrl, it.videoUrl, it.isPro || collection.isPro)
        }

    private fun MotionEntity.toCarouselMotion() =
        CarouselMotion(id, title, previewUrl, videoUrl, isPro = audience == domain.Audience.PRO.ordinal)

    private val motions: List<CarouselMotion> get() = uiState.value.motions

    private companion object {
        const val SEARCH_LIMIT = 50
    }
}

/** One page of the carousel. */
data class CarouselMotion(
    val id: Long,
    val title: String,
    val previewUrl: String,
    val videoUrl: String,
    val isPro: Boolean,
)

/** What the carousel shows. */
data class CarouselState(
    val motions: List<CarouselMotion> = emptyList(),
    val currentIndex: Int = 0,
    val isLoading: Boolean = true,
    val error: Boolean = false,
    val userIsPro: Boolean = false,
    /** The photo picked from the gallery or the camera, if any. */
    val pickedPhoto: Uri? = null,
) {
    val current: CarouselMotion? get() = motions.getOrNull(currentIndex)
}

sealed class CarouselEvent {
    data object Retry : CarouselEvent()
    data class PageSelected(val index: Int) : CarouselEvent()
    data object AnimateClicked : CarouselEvent()
    data class SubscriptionResult(val isSubscribed: Boolean) : CarouselEvent()
    data class PhotoPicked(val uri: Uri) : CarouselEvent()

    /** Place-face gave [result] for the picked photo. */
    data class FacePlaced(val result: ProcessingResult) : CarouselEvent()
}

sealed class CarouselEffect {
    /** Pro [motion] needs a subscription first. */
    data class OpenPaywall(val motion: CarouselMotion) : CarouselEffect()

    /** Ask for the photo to animate into [motion]. */
    data class PickPhoto(val motion: CarouselMotion) : CarouselEffect()

    /** Let the user place the face on [photo] (processed under [imageId]). */
    data class PlaceFace(val photo: Uri, val imageId: String) : CarouselEffect()

    /** Animate the placed photo into the current motion. */
    data class OpenProcessing(val arguments: ImageProcessingScreenArguments) : CarouselEffect()
}
