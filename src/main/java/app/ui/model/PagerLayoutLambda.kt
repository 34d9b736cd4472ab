package app.ui.model

/**
 * How a motion card is laid out in a pager ([revive.app.core.ui.model.UiLayoutCollectionItem.Motion.pagerLayout]),
 * parcelled by name. The first commit names no values; nothing in this tree picks another layout
 * than the default.
 */
enum class PagerLayoutLambda { DEFAULT }
