/*
 * Handles a tap on a postcard style. When the collection is loaded, it records the analytics
 * source and category and tracks the click. In every case it then navigates to the postcard
 * tutorial with the chosen style.
 */
package app.dorlaren

import ads.AdTrigger
import channels.GrpcChannels
import effects.NavigateEffect
import navargs.PostcardTutorialArgs
import origin.ScreenOrigin
import revive.app.core.ui.model.UiLayoutCollectionItem
import revive.app.feature.analytics.data.model.CategoryAnalyticProperty
import revive.app.feature.postcards.presentation.tutorial.PostcardStyleNavigation
import tracking.ContentSource
import tracking.ContentType
import uistate.ItemsState

fun PostcardStyleSelectedAction(
    viewModel: PostcardTutorialViewModel,
    sceneCard: UiLayoutCollectionItem.PostcardStyle,
) {
    val state = viewModel.state.value
    if (state is ItemsState.Loaded) {
        val collection = state.category
        // This when is used as a value with no else branch, so it must cover every LaunchSource
        // value; each launch source maps to the content source of the same name.
        val source =
            when (viewModel.launch.source) {
                LaunchSource.HOME -> ContentSource.HOME
                LaunchSource.DEEPLINK -> ContentSource.DEEPLINK
            }

        // The source and category are written to savedData before the click is tracked.
        viewModel.analytics.tracker.savedData.source = source
        viewModel.analytics.tracker.savedData.setCategory(collection.name)

        val storiesEventId = GrpcChannels.listOfCollection(collection)
        val propertyItems = CategoryAnalyticProperty(collection)
        val sourceLabel = source.value

        // The card id fills both eventId and pageId, and the tag serves as the event name.
        viewModel.analytics.tracker.trackItemClick(
            eventId = sceneCard.id,
            eventName = sceneCard.tag,
            sourceValue = sourceLabel,
            pageId = sceneCard.id,
            storiesEventId = storiesEventId,
            propertyItems = propertyItems,
            vote = null,
            contentType = ContentType.Postcard,
        )
    }

    // Only the id, name, tag, movieId and dimensions of the card are passed on to navigation.
    val postcardStyle =
        PostcardStyleNavigation(
            sceneCard.id,
            sceneCard.name,
            sceneCard.tag,
            sceneCard.movieId,
            sceneCard.dimensions,
        )

    viewModel.sendEffect(
        NavigateEffect(
            PostcardTutorialArgs(
                ScreenOrigin.CATEGORY,
                postcardStyle,
                AdTrigger.PAID,
            ),
            22,
        ),
    )
}
