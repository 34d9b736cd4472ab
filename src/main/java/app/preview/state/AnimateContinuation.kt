/*
 * Keeps the suspended locals of PreviewViewModel.performAnimation between resumptions.
 * invokeSuspend stores the resumed value, sets label's top bit and re-enters performAnimation with
 * null and zero arguments and this object.
 */
package app.preview.state

import kotlin.coroutines.jvm.internal.ContinuationImpl
import revive.app.feature.preview.presentation.model.ProcessingResult

class AnimateContinuation(val vm: PreviewViewModel, completion: ContinuationImpl) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    var offset: Any? = null
    var position: ProcessingResult? = null
    var angle: Any? = null
    var width: Long = 0L

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return vm.performAnimation(null, null, 0, 0, this)
    }
}
