package startup

import dagger.Lazy

/**
 * The app's start-up tasks (view-model binding 32: the analytics backend, user properties and the
 * debug logger), built only when first asked for.
 */
class StartupTasks(val tasks: Lazy<Set<Any>>)
