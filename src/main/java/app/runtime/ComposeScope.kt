package app.runtime

import com.ramcosta.composedestinations.scope.DestinationScope

/** compose-destinations' [DestinationScope], as the [RuntimeDestination] dialect names it. */
typealias ComposeScope<T> = DestinationScope<T>
