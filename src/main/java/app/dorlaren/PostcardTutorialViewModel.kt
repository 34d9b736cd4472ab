package app.dorlaren

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation.destinations.DorlaRenRoute
import ui.compose.wrappers2.DefaultProvider
import app.analytics.events.ReviveEvents
import collections.CollectionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import q7.BaseViewModel
import revive.app.feature.core.presentation.contract.ViewEvent
import time.TimeSource
import uistate.ItemsState

/**
 * The greeting-cards screen (DorlaRenRoute): loads the card collection its route names ([launch])
 * from [repository] ([CollectionLoader]) and shows its card styles; picking one logs it and sends
 * the effect that opens the card tutorial ([PostcardStyleSelectedAction]); back sends the close
 * effect. Built with binding 23's arguments (saved state, screen analytics, collections, clock).
 */
class PostcardTutorialViewModel(
    savedStateHandle: SavedStateHandle,
    val analytics: ReviveEvents,
    val repository: CollectionRepository,
    private val timeSource: TimeSource,
) : BaseViewModel<ItemsState, ViewEvent, Any>(ItemsState.Loading) {

    /** The route's arguments: the collection id and where the screen was opened from. */
    val launch: DorlaRenInputParams = DorlaRenRoute.argsFrom(savedStateHandle)

    val mapper = PostcardCollectionMapper()

    /** The effects the screen hands to its navigator (app.state Idle / Error). */
    val effects: Flow<Any> get() = viewEffects

    init {
        analytics.log("postcards_collection_open", mapOf("collection_id" to launch.id, "source" to launch.source.name, "at" to timeSource.now()))
        viewModelScope.launch { CollectionLoader(this@PostcardTutorialViewModel) }
    }

    /** Takes an event from the screen. */
    fun sendEvent(event: ViewEvent) = onEvent(event)

    override suspend fun handleEvent(event: ViewEvent) {
        when (event) {
            PostcardTutorialEvent.Back -> sendEffect(DefaultProvider(17))
            is PostcardTutorialEvent.StyleClicked -> PostcardStyleSelectedAction(this, event.style)
        }
    }
}
