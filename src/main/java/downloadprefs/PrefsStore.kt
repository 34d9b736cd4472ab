package downloadprefs

import storage.LocalStore

/**
 * Download settings (binding 44) kept in the [localStore].
 */
class PrefsStore(private val localStore: LocalStore)
