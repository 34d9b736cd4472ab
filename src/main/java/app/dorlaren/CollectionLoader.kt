/*
 * Loads the collection for the launch id and turns the result into view-model state or an effect.
 * A success is mapped and shown only if it holds a postcard style. Failures are handled
 * differently for deep-link launches.
 */
package app.dorlaren

import uistate.ScreenContent
import logging.LogSink
import ui.compose.wrappers2.DefaultProvider
import reducers.StateReducers
import revive.app.core.domain.model.LayoutCollectionItem
import revive.app.core.ui.model.UiLayoutCollectionItem

suspend fun CollectionLoader(viewModel: PostcardTutorialViewModel) {
    viewModel.repository.getCollection(viewModel.launch.id)
        .onSuccess { collection ->
            val needToBypass = collection.items.filterIsInstance<LayoutCollectionItem.PostcardStyle>().isNotEmpty()
            // needToBypass is true when at least one item is a PostcardStyle; otherwise
            // StateReducers(16) replaces the content.
            if (needToBypass) {
                val mapped = viewModel.mapper.map(collection)
                viewModel.updateState(ScreenContent(mapped, mapped.items.filterIsInstance<UiLayoutCollectionItem.PostcardStyle>()))
            } else {
                viewModel.updateState(StateReducers(16))
            }
        }
        .onFailure { error ->
            LogSink.logger.log()
            // A deep-link launch gets an effect rather than an error state.
            if (viewModel.launch.source == LaunchSource.DEEPLINK) {
                viewModel.analytics.tracker.logMessage("postcard collection loading error")
                viewModel.sendEffect(DefaultProvider(17))
            } else {
                viewModel.analytics.tracker.logError(null, error)
                viewModel.updateState(StateReducers(17))
            }
        }
}
