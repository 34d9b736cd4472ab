/*
 * Click callback in which kind decides how the single argument is read. With kind 0 the argument
 * is cast to a cover and CoverSelectedLambda is launched; with any other kind it is cast to a
 * category and CategorySelectedLambda is launched, both in the given scope.
 */
package app.preview.handlers

import app.ui.model.UiLayoutCollection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import revive.app.core.ui.model.UiLayoutCollectionItem

class CoverClickHandler(
    private val scope: CoroutineScope,
    private val presenter: PreviewUseCase,
    private val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> {
                // A mismatched argument throws ClassCastException before any coroutine starts.
                val cover = p as UiLayoutCollectionItem.Cover
                scope.launch(block = CoverSelectedLambda(presenter, cover)::invoke)
            }
            else -> {
                val category = p as UiLayoutCollection
                scope.launch(block = CategorySelectedLambda(presenter, category)::invoke)
            }
        }
    }
}
