package app.navtypes

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import revive.app.feature.carousel.presentation.model.DisplayStrategy

/** Route text of a [DisplayStrategy] ("motion:42"), both ways. */
object DisplayStrategySerializer : DestinationsNavTypeSerializer<DisplayStrategy> {
    override fun toRouteString(value: DisplayStrategy): String = value.toRouteString()

    override fun fromRouteString(routeStr: String): DisplayStrategy =
        DisplayStrategy.fromRouteString(routeStr)
}

/** The carousel screen's displayStrategy argument. */
val displayStrategyNavType = RouteTextNavType(DisplayStrategySerializer)
