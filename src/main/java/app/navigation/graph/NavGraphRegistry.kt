package app.navigation.graph

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.compose.bridge.DependenciesContainerBuilderBridge
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.spec.DestinationSpec
import kotlin.reflect.KClass

/**
 * One back-stack entry's dependencies as the nav host builds them (its dependenciesContainerBuilder,
 * which app.main.NavResultRegistrar fills): [entry] is the entry being composed, and [register]
 * adds an object its screen can require by class.
 */
class NavGraphRegistry(private val builder: DependenciesContainerBuilder<*>) {

    val entry: Entry = Entry(builder)

    /** Registers [dependency] for the entry under [type]. */
    fun <T : Any> register(type: KClass<T>, dependency: T) {
        DependenciesContainerBuilderBridge.dependency(builder, dependency, type)
    }

    /** The entry: its destination, the nav host's controller and its back-stack entry. */
    class Entry(private val builder: DependenciesContainerBuilder<*>) {
        fun getDestination(): DestinationSpec<*> = builder.destination
        fun getNavController(): NavController = builder.navController
        fun getArgs(): NavBackStackEntry = builder.navBackStackEntry
    }
}
