package navtypes

import com.ramcosta.composedestinations.navargs.primitives.DestinationsFloatNavType
import navargs.NavArgUrlBuilder

// The primitive argument types under the names app.ui.screens.UiLambdas sets them by.

object BoolArgTypes {
    val boolType = NavArgUrlBuilder.boolType
}

object FloatArgTypes {
    val floatType = DestinationsFloatNavType
}

object IntArgTypes {
    val intType = NavArgUrlBuilder.intType
}

object LongArgTypes {
    val longType = NavArgUrlBuilder.longType
}

/** The optional (nullable) text argument type. */
object NullableArgTypes {
    val nullableType = NavArgUrlBuilder.stringType
}
