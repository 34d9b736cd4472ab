package app.navigation.destinations

import android.os.Bundle
import app.navigation.ArgumentType

/**
 * `type.get(args, key)` as the explicit-composer destinations' fromBundle writes it: the value of
 * [key] in [bundle], null when the bundle is null or lacks it ([ArgumentType.read]).
 */
fun <T> ArgumentType<T>.get(bundle: Bundle?, key: String): T? = read(bundle, key)
