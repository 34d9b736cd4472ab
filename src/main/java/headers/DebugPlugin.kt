package headers

/**
 * Debug-build network plugin, one of the plugins that InterceptorFactory.buildPlugins gathers.
 */
class DebugPlugin
