package app.runtime

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation2.DeepLinkProvider
import app.navigation2.NavPresentation
import app.navigation2.toArgumentsBundle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination of the baseRoute/routeType/decodeArgs dialect: a compose-destinations
 * [DestinationSpec] whose style is [routeType]. Content composes in [ComposeScope], the library's
 * DestinationScope. Destinations with arguments build their route with their own createRoute.
 */
interface RuntimeDestination<T> : DestinationSpec<T> {
    val routeType: NavPresentation

    fun decodeArgs(bundle: Bundle?): T

    override val style: DestinationStyle get() = routeType

    override fun argsFrom(bundle: Bundle?): T = decodeArgs(bundle)

    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        decodeArgs(savedStateHandle.toArgumentsBundle())

    override fun invoke(navArgs: T): Direction =
        throw UnsupportedOperationException("$baseRoute builds its route with its own createRoute")
}

/** An argument-less [RuntimeDestination]: it is its own direction. */
interface RuntimeFeatureDestination : RuntimeDestination<Unit>, DeepLinkProvider {
    override fun invoke(navArgs: Unit): Direction = this
}
