package reducers

import revive.app.R
import uistate.ItemsState
import uistate.UiMessage

/**
 * Reducers of the greeting-cards screen; [kind] picks one: 16 shows "no cards found" (the
 * collection has no card styles), 17 shows the load error.
 */
class StateReducers(private val kind: Int) : (ItemsState) -> ItemsState {
    override fun invoke(state: ItemsState): ItemsState = when (kind) {
        16 -> ItemsState.Error(UiMessage(R.string.items_not_found))
        17 -> ItemsState.Error(UiMessage(R.string.postcards_load_error))
        else -> throw IllegalArgumentException("No reducer of kind $kind")
    }
}
