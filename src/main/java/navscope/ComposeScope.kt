package navscope

import com.ramcosta.composedestinations.scope.DestinationScope

/** compose-destinations' [DestinationScope], as the [ComposeDestination] dialect names it. */
typealias ComposeScope<T> = DestinationScope<T>

/** compose-destinations' [DestinationScope], as the [ScreenDestination] dialect names it. */
typealias ScreenScope<T> = DestinationScope<T>
