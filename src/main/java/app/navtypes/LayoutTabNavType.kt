package app.navtypes

import com.ramcosta.composedestinations.navargs.primitives.DestinationsEnumNavType
import revive.app.feature.category.presentation.model.LayoutTab

/** The category screen's [LayoutTab] argument, written by name. */
val layoutTabNavType: DestinationsEnumNavType<LayoutTab> = DestinationsEnumNavType(LayoutTab::class.java)
