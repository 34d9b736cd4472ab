@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import app.collect.ValueCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of a suspended [ValueCollector.emit] call.
 */
internal class CollectContinuation(
    val collector: ValueCollector,
    completion: Continuation<Any?>?
): ContinuationImpl(completion) {
    /**
     * Holds success(null) until the first resume overwrites it.
     */
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    /**
     * Stores the resume result, marks the continuation as resumed and re-enters the emit call.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits, so emit sees a resumed call rather than a
        // fresh one.
        this.label = label or Int.MIN_VALUE
        @Suppress("UNCHECKED_CAST")
        return (collector::emit as (Any?, Continuation<Any?>) -> Any?)(null, this)
    }
}
