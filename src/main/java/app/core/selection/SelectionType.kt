package app.core.selection

import revive.app.feature.category.presentation.model.LayoutTab

/** The category screen's tab, under the name NavArgumentConfigurator2 gives its default by. */
typealias SelectionType = LayoutTab
