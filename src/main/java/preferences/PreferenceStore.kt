package preferences

import storage.LocalStore

/**
 * Photo-picker preferences (binding 36) kept in the [localStore].
 */
class PreferenceStore(private val localStore: LocalStore)
