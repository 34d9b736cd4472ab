/*
 * Suspend block that emits a CategorySelectedEffect for one category through the presenter; its
 * scope parameter matches the launch block signature and is not read.
 */
package app.preview.handlers

import effects.CategorySelectedEffect
import app.ui.model.UiLayoutCollection
import kotlinx.coroutines.CoroutineScope

class CategorySelectedLambda(
    private val presenter: PreviewUseCase,
    private val category: UiLayoutCollection,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.emit(CategorySelectedEffect(category))
    }
}
