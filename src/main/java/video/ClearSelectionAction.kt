package video

/** Clears the page's selected items (ActionInvoker case 9). */
data object ClearSelectionAction
