package shimmer

import styles.ShimmerStyle

/** A screen state that carries a [ShimmerStyle]; the reducers of app.ui.screens.UiLambdas (3-6) set it. */
interface ShimmerScope {
    fun currentStyle(): ShimmerStyle

    fun withStyle(style: ShimmerStyle): ShimmerScope
}

/** A state that is only its [style]. */
data class ShimmerEffect(val style: ShimmerStyle) : ShimmerScope {
    override fun currentStyle(): ShimmerStyle = style

    override fun withStyle(style: ShimmerStyle): ShimmerScope = copy(style = style)
}
