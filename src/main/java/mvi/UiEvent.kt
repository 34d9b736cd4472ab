package mvi

/** Something the user did, handed to a view model. */
interface UiEvent
