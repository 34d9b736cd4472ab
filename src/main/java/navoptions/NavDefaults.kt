package navoptions

import androidx.navigation.NavOptionsBuilder

/** The navigation options deep links open their screens with. */
object NavDefaults {
    /** None: a link opens its screen anew, over the same screen too, so it shows its own content and Back returns below. */
    val navOptions: NavOptionsBuilder.() -> Unit = {}
}
