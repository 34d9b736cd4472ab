/*
 * Suspend block, launched by PresenterCallback with kind 0, that pairs a category with an action
 * and emits the result as an effect through the presenter. The effect type depends on which of the
 * three handled Action subtypes arrives, and any other subtype throws
 * NoWhenBranchMatchedException.
 */
package app.preview.handlers

import kotlin.NoWhenBranchMatchedException
import app.ui.model.UiLayoutCollection
import actions.Action
import actions.NavigateAction
import actions.ShareAction
import actions.DismissAction
import effects.ActionEffect
import effects.CategoryActionEffect
import effects.CategoryChangedEffect
import kotlinx.coroutines.CoroutineScope

class DispatchActionLambda(
    private val action: Action,
    private val presenter: PreviewUseCase,
    private val category: UiLayoutCollection,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (action) {
            is NavigateAction -> presenter.emit(CategoryActionEffect(category, action))
            is ShareAction -> presenter.emit(CategoryChangedEffect(category, action))
            is DismissAction -> presenter.emit(ActionEffect(category, action))
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
