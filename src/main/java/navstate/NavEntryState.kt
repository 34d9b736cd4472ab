package navstate

import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.compose.bridge.DestinationDependenciesContainerBridge
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import navscope.NavEntryScope
import kotlin.reflect.KClass

/**
 * One back-stack entry's dependencies: the compose-destinations dependency [container] that the
 * host's dependencies builder fills for the entry (set by the scope's content(), which
 * ComposeUtils.createNavEntryState runs), and the entry's view models. A requested class that
 * nobody registered and that is a [ViewModel] comes from Hilt, scoped to the entry, as
 * hiltViewModel() gives it.
 */
class NavEntryState(private val scope: NavEntryScope) {

    /** The entry's filled dependency container; null until the builder has run. */
    var container: DestinationDependenciesContainer? = null

    /** The view model (or other dependency) of class [type] for this entry. */
    fun getViewModel(type: KClass<*>): Any = require(type)

    /**
     * The dependency registered for [type] (or for a subtype of it), else the entry's Hilt view
     * model of that class. Throws when neither exists.
     */
    fun require(type: KClass<*>): Any {
        container?.let { DestinationDependenciesContainerBridge.requireOptional(it, type) }?.let { return it }
        if (ViewModel::class.java.isAssignableFrom(type.java)) {
            @Suppress("UNCHECKED_CAST")
            return hiltViewModel(type.java as Class<out ViewModel>)
        }
        throw RuntimeException(
            "${type.java.simpleName} was requested, but it is not present in the dependencies of ${scope.destination.baseRoute}"
        )
    }

    /** The dependency registered for [type] (or a subtype of it), or null when nobody registered one. */
    fun find(type: KClass<*>): Any? =
        container?.let { DestinationDependenciesContainerBridge.requireOptional(it, type) }

    private fun <VM : ViewModel> hiltViewModel(type: Class<VM>): VM {
        val entry = scope.navBackStackEntry
        val factory = HiltViewModelFactory(scope.navController.context, entry)
        return ViewModelProvider(entry.viewModelStore, factory, entry.defaultViewModelCreationExtras)[type]
    }
}
