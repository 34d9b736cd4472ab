package revive.app.feature.core.presentation.contract

/** Marker of the events a screen sends its view model. */
interface ViewEvent
