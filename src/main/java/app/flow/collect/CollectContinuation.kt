/*
 * Holds the state of a suspended collect call on FlowBuilder so that it can resume. invokeSuspend
 * saves the resume result, sets the top bit of label, and calls flow.collect again with this
 * object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow.collect

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation state of a suspended [FlowBuilder.collect] call.
 */
internal class CollectContinuation<T>(
    @JvmField val flow: FlowBuilder<T>,
    uCont: Continuation<Unit>
) : ContinuationImpl(uCont as Continuation<Any?>?) {
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0
    lateinit var collector: FlowBuilder<T>
    lateinit var stateHolder: EventCollector
    @JvmField var error: Throwable? = null
    @JvmField var timestamp: Long = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result;
        this.label = this.label or kotlin.Int.MIN_VALUE
        return flow.collect(null, this as Continuation<Unit>)
    }
}
