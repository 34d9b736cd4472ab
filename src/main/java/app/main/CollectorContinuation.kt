/*
 * Carries the state of a suspended CollectorLambda.emit call, keeping the outcome of the last
 * suspension in result and the point to resume from in label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.main

import revive.app.mivovia.CollectorLambda
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of CollectorLambda.emit between resumptions.
class CollectorContinuation(val flow: CollectorLambda, it: Continuation<Any?>?) : ContinuationImpl(it) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call to emit as a resumption.
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
