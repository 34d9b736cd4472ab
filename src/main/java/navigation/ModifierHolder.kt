package navigation

import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * A screen's [navigator] together with what the screen does with its view model's effects
 * ([handle]); effect handlers navigate through it.
 */
class ModifierHolder(
    @JvmField val navigator: DestinationsNavigator,
    private val onEffect: suspend (Any?) -> Unit,
) {
    /** Does what [effect] asks (navigate, go back, ...). */
    suspend fun handle(effect: Any?) = onEffect(effect)
}
