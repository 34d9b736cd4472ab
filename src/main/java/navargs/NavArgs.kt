package navargs

import androidx.lifecycle.SavedStateHandle

/** The navigation argument [key] of the screen whose [handle] this is, or null when absent. */
fun getNavArg(handle: SavedStateHandle, key: String): Any? = handle.get<Any?>(key)
