package collections

import com.google.common.collect.ImmutableSet

/**
 * Gathers multibound sets: the in-app remote config default groups (binding 11) and the debug
 * network plugins (binding 25).
 */
object InterceptorFactory {
    @JvmStatic
    fun buildConfig(vararg groups: Any): Set<Any> = ImmutableSet.copyOf(groups)

    @JvmStatic
    fun buildPlugins(vararg plugins: Any): Set<Any> = ImmutableSet.copyOf(plugins)
}
