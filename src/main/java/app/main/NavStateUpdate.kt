package app.main

/**
 * MainViewModel's state change for a bottom-menu event: the event's item becomes the selected one.
 * Kind 0 takes it from an OnDestinationChanged (null hides the bar), kind 1 from a
 * BottomMenuItemClicked.
 */
class NavStateUpdate(private val event: NavigationState, private val kind: Int) :
    (MainActivityViewState) -> MainActivityViewState {

    override fun invoke(state: MainActivityViewState): MainActivityViewState {
        val item = when (kind) {
            0 -> (event as OnDestinationChanged).selectedMenuItemLabel
            else -> (event as BottomMenuItemClicked).selectedMenuItemLabel
        }
        return state.copy(bottomNavigationState = state.bottomNavigationState.copy(selectedMenuItem = item))
    }
}
