package app.store

import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction

/**
 * What the greeting-cards effect handler (app.dorlaren.StateEventHandler) navigates with: the
 * screen's navigator ([navController]: back, pop) and [navigate] to a direction.
 */
class ItemsStateHolder(val navController: DestinationsNavigator) {
    fun navigate(direction: Direction) {
        navController.navigate(direction)
    }
}
