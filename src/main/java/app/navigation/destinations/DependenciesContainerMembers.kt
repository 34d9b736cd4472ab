package app.navigation.destinations

import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.compose.bridge.DestinationDependenciesContainerBridge
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import kotlin.reflect.KClass

/**
 * The dependency of class [type] in this container (what the host's dependencies builder
 * registered for the entry, or a subtype of it), else the entry's Hilt view model of that class,
 * as navstate.NavEntryState.require gives it to the other destinations. Throws when neither
 * exists.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> DestinationDependenciesContainer.require(type: KClass<T>): T {
    DestinationDependenciesContainerBridge.requireOptional(this, type)?.let { return it as T }
    val scope = this as DestinationScopeWithNoDependencies<*>
    if (ViewModel::class.java.isAssignableFrom(type.java)) {
        val vmClass = type.java as Class<out ViewModel>
        val entry = scope.navBackStackEntry
        val factory = HiltViewModelFactory(scope.navController.context, entry)
        return ViewModelProvider(entry.viewModelStore, factory, entry.defaultViewModelCreationExtras)[vmClass] as T
    }
    throw RuntimeException(
        "${type.java.simpleName} was requested, but it is not present in the dependencies of ${scope.destination.baseRoute}"
    )
}
