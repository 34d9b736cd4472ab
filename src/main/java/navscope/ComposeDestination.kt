package navscope

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation2.DeepLinkProvider
import app.navigation2.toArgumentsBundle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * A destination of the name/style/argsFrom dialect: a compose-destinations [DestinationSpec]
 * whose base route is called [name]. Content composes in [ComposeScope], the library's
 * DestinationScope. Destinations with arguments build their route with their own invoke overloads
 * (and may override [invoke] for their nav-args class, which [createRoute] calls).
 */
interface ComposeDestination<T> : DestinationSpec<T> {
    val name: String

    override val baseRoute: String get() = name

    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        argsFrom(savedStateHandle.toArgumentsBundle())

    override fun invoke(navArgs: T): Direction =
        throw UnsupportedOperationException("$name builds its route with its own invoke overload")

    /** The route to this destination with [navArgs] filled in. */
    fun createRoute(navArgs: T): Direction = invoke(navArgs)
}

/** An argument-less [ComposeDestination]: it is its own direction. */
interface ComposeFeatureDestination : ComposeDestination<Unit>, DeepLinkProvider {
    override fun invoke(navArgs: Unit): Direction = this

    override fun argsFrom(bundle: Bundle?) = Unit
}
