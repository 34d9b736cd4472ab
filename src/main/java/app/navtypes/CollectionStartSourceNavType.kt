package app.navtypes

import com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer
import revive.app.feature.category.presentation.model.CollectionStartSource

/** Route text of a [CollectionStartSource] ("deeplink:42"), both ways. */
object CollectionStartSourceSerializer : DestinationsNavTypeSerializer<CollectionStartSource> {
    override fun toRouteString(value: CollectionStartSource): String = value.toRouteString()

    override fun fromRouteString(routeStr: String): CollectionStartSource =
        CollectionStartSource.fromRouteString(routeStr)
}

/** The category screen's source argument. */
val collectionStartSourceNavType = RouteTextNavType(CollectionStartSourceSerializer)
