/*
 * Keeps the suspended locals of PreviewViewModel.processContent between resumptions. invokeSuspend
 * stores the resumed value, sets the top bit of label and calls processContent again with null and
 * this object.
 */
package app.preview.state

import kotlin.coroutines.jvm.internal.ContinuationImpl
import revive.app.feature.gallery.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ProcessingResult

class ProcessResultContinuation(val vm: PreviewViewModel, completion: ContinuationImpl) : ContinuationImpl(completion) {

    var result: Any? = null

    var label: Int = 0

    var resultBox: ImageContent? = null
    var allFaces: Any? = null
    var currentImage: ProcessingResult? = null
    var processedFace: Any? = null
    var processedFaces: Long = 0L

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return vm.processContent(null, this)
    }
}
