package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

/** [source] with [action] run on each value before it is passed on (kind 11: the subscription's backoff reset). */
fun <T> LambdaFlow(kind: Int, source: Flow<T>, action: suspend (T) -> Unit): Flow<T> = source.onEach(action)
