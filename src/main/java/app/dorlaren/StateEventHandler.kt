/*
 * Maps store events to navigation: Idle pops the back stack, Error opens the postcard tutorial
 * carrying the error's value, and any other event throws NoWhenBranchMatchedException.
 */
package app.dorlaren

import app.navigation.destinations.PostcardTutorialDestination
import app.state.Error
import app.state.Event
import app.state.Idle
import app.store.ItemsStateHolder

class StateEventHandler(private val store: ItemsStateHolder) : suspend (Event) -> Unit {
    override suspend fun invoke(event: Event) {
        when (event) {
            Idle -> store.navController.popBackStack()
            is Error -> {
                store.navigate(PostcardTutorialDestination(event.value))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
