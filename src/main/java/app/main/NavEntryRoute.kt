package app.main

import com.ramcosta.composedestinations.spec.DestinationSpec

/** The destination's route pattern, under the getter name NavResultRegistrar compares by. */
internal fun DestinationSpec<*>.getRoute(): String = route
