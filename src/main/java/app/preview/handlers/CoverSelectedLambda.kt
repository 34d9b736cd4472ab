/*
 * Suspend block that emits a CoverSelectedEffect for one cover through the presenter; its scope
 * parameter matches the launch block signature and is not read.
 */
package app.preview.handlers

import effects.CoverSelectedEffect
import kotlinx.coroutines.CoroutineScope
import revive.app.core.ui.model.UiLayoutCollectionItem

class CoverSelectedLambda(
    private val presenter: PreviewUseCase,
    private val cover: UiLayoutCollectionItem.Cover,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        presenter.emit(CoverSelectedEffect(cover))
    }
}
