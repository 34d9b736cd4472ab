package app.navigation2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle

/**
 * The entry's arguments as a [Bundle]: a nav back-stack entry's SavedStateHandle holds each
 * argument already parsed by its NavType, so the destinations' Bundle readers work on this too.
 */
fun SavedStateHandle.toArgumentsBundle(): Bundle =
    bundleOf(*keys().map { key -> key to get<Any?>(key) }.toTypedArray())
