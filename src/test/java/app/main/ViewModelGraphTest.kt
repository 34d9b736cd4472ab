/*
 * Builds the app's view-model key map and Hilt view-model map from the application's generated
 * component. It checks that both have the same size, that every binding is a SwitchProvider, and
 * that two sample classes are keys whose providers build an instance of that class.
 */
package app.main

import androidx.lifecycle.SavedStateHandle
import favourites.FavouritesViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import settings.SettingsViewModel

@RunWith(RobolectricTestRunner::class)
class ViewModelGraphTest {
    @Test
    fun everyViewModelKeyIsBuiltBySwitchProvider() {
        val component = (RuntimeEnvironment.getApplication() as HiltReviveApplication).generatedComponent() as AppComponentImpl
        val retained = ApplicationComponent(component)
        val keys = ViewModelKeyMap(component, retained).buildKeyMap()
        val bindings = ViewModelGraph(component, retained, SavedStateHandle()).hiltViewModelMap

        assertEquals(keys.size, bindings.size)
        assertTrue(bindings.values.all { it is SwitchProvider })
        // A first-commit id (26) and an id added for this tree's screens (61) build their classes.
        for (type in listOf(SettingsViewModel::class.java, FavouritesViewModel::class.java)) {
            assertTrue(keys.containsKey(type))
            // get() on the provider creates the view model, so this fails if an id routes to the
            // wrong class.
            assertTrue(type.isInstance(bindings[type]!!.get()))
        }
    }
}
