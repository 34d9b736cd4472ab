package app.home.ui

import app.billing.LayoutAction
import collections.CollectionRepository
import content.FeatureFlagSource
import home.HomeEvent
import home.HomeState
import logging.Logger2
import motions.MotionMapper
import motions.MotionRef
import paging.LoadPipeline
import paging.PageProcessor
import q7.BaseViewModel

/**
 * Base of the view models that load a layout (the home screen): its collections come from
 * [layoutRepository], a collection's motions page by page through [pipeline] (run by
 * [processor]), one category's items through [itemsLoader]. The loading steps are the extension
 * functions beside this class (initializeScreen, loadCategoryItems, selectPopularCategory, ...).
 */
abstract class LayoutViewModel(initialState: HomeState) : BaseViewModel<HomeState, HomeEvent, Any>(initialState) {
    abstract val layoutRepository: CollectionRepository
    abstract val motionMapper: MotionMapper
    abstract val errorLogger: Logger2
    abstract val remoteConfig: FeatureFlagSource
    abstract val itemsLoader: ItemsLoader

    /** The pipeline of the collection being paged through; null before the first one starts. */
    var pipeline: LoadPipeline? = null
    val processor: PageProcessor by lazy { PageProcessor(this) }

    /** Applies a [LayoutAction] to the state, or puts a whole new [HomeState] in place. */
    fun dispatch(value: Any) {
        when (value) {
            is LayoutAction -> setState { value.reduce(this) }
            is HomeState -> setState { value }
            else -> throw IllegalArgumentException("Not a layout state or action: $value")
        }
    }

    /** Sends [effect] to the screen. */
    fun emit(effect: Any) = sendEffect { effect }

    /** Adds a loaded page of motions to the motion list (favourites kept). */
    fun appendMotions(motions: List<MotionRef>) = setState {
        val favorites = this.motions.filter { it.favorite }.map { it.id }.toSet()
        copy(motions = this.motions + motions.map { it.copy(favorite = it.id in favorites) })
    }
}
