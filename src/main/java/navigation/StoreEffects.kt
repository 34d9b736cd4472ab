package navigation

import androidx.navigation.NavOptionsBuilder
import com.ramcosta.composedestinations.spec.Direction

/**
 * Navigation effects run from a screen's effect handler, through the navigator its
 * [ModifierHolder] carries.
 */
object StoreEffects {
    /** Navigates to [direction], with [builder]'s options (single top, pop up to …). */
    fun navigate(holder: ModifierHolder, direction: Direction, builder: NavOptionsBuilder.() -> Unit = {}) {
        holder.navigator.navigate(direction, builder = builder)
    }
}
