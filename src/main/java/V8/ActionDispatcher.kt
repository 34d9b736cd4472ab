package V8

import app.main.BottomMenuItemClicked
import app.main.MainViewModel
import s7.ScreenTheme

/**
 * The bottom bar's item-click listener: hands the tapped tab to [holder] as a
 * BottomMenuItemClicked event. [kind] 27 is the bottom-bar listener, the only one built.
 */
class ActionDispatcher(private val holder: MainViewModel, private val kind: Int) : (ScreenTheme) -> Unit {
    override fun invoke(item: ScreenTheme) {
        holder.onEvent(BottomMenuItemClicked(item))
    }
}
