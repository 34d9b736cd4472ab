package navscope

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import app.navigation2.DeepLinkProvider
import app.navigation2.NavTransitionType
import app.navigation2.toArgumentsBundle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * A destination of the name/transition/decodeArgs dialect: a compose-destinations
 * [DestinationSpec] whose base route is [name] and whose style is [transition]. Content composes
 * in [ScreenScope], the library's DestinationScope. A missing bundle decodes like an empty one,
 * so mandatory arguments still report their error.
 */
interface ScreenDestination<T> : DestinationSpec<T> {
    val name: String

    val transition: NavTransitionType

    fun decodeArgs(args: Bundle): T

    override val baseRoute: String get() = name

    override val style: DestinationStyle get() = transition

    override fun argsFrom(bundle: Bundle?): T = decodeArgs(bundle ?: Bundle())

    override fun argsFrom(savedStateHandle: SavedStateHandle): T =
        decodeArgs(savedStateHandle.toArgumentsBundle())

    override fun invoke(navArgs: T): Direction =
        throw UnsupportedOperationException("$name builds its route with its own createRoute")
}

/** An argument-less [ScreenDestination]: it is its own direction. */
interface ScreenFeatureDestination : ScreenDestination<Unit>, DeepLinkProvider {
    override fun invoke(navArgs: Unit): Direction = this
}
