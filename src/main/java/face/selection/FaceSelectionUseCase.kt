/*
 * Updates the face list after the user taps a face. The tapped face steps to its next actor order.
 * Every other face is unlocked and unhighlighted. For non-premium users, once the number of
 * selected faces reaches a remote limit, every unselected face is reset and locked.
 */
package face.selection

import base.BaseRepository
import app.flow.retry.SubscriptionManager
import imageprocessing.ImageProcessingConfig
import coroutines.AppDispatchers
import billing.isPremium
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.FaceUiModel

class FaceSelectionUseCase(
    private val subscriptionManager: SubscriptionManager,
    private val imageProcessingConfig: ImageProcessingConfig,
    appDispatchers: AppDispatchers
) : BaseRepository<FaceUpdaterParameters, List<FaceUiModel>>(appDispatchers) {

    override suspend fun process(params: FaceUpdaterParameters): List<FaceUiModel> =
        updateSelection(params)

    /**
     * Builds a new list each call; faces are copied, never mutated.
     */
    private fun updateSelection(params: FaceUpdaterParameters): List<FaceUiModel> {
        val updatedFaces = params.faces.map { face ->
            if (face.id == params.selectedId) {
                // Unlike the other faces, the tapped face keeps its previous isLocked value, so if
                // it was locked it is reset to None by the limit pass below.
                face.copy(actorOrder = params.maxSelection.getNextActorOrder(face.actorOrder), isHighlighted = false)
            } else {
                face.copy(isLocked = false, isHighlighted = false)
            }
        }
        // Non-premium users can select faces only up to the remote limit (3 if it can't be read)
        val isMultiLimitReached = if (subscriptionManager.isPremium()) {
            false
        } else {
            (updatedFaces.count { it.actorOrder is ActorOrder.Selected } >= runCatching {
                // A failed read or conversion is caught by runCatching, so the limit falls back to
                // 3.
                imageProcessingConfig.configSource.getLong("android_multiface_limit").toInt()
            }.getOrDefault(3))
        }
        return if (isMultiLimitReached) {
            updatedFaces.map {
                if (it.actorOrder is ActorOrder.Selected && !it.isLocked) {
                    it
                } else {
                    it.copy(actorOrder = ActorOrder.None, isLocked = true)
                }
            }
        } else {
            updatedFaces
        }
    }

    /**
     * The receiver is maxSelection. With a value of 1 or less the tap toggles the face between
     * None and Selected(0). With 3 it cycles None → 0 → 1 → 2 → None.
     */
    private fun Int.getNextActorOrder(current: ActorOrder): ActorOrder {
        return if (this <= 1) {
            if (current is ActorOrder.Selected) ActorOrder.None else ActorOrder.Selected(index = 0)
        } else {
            when (current) {
                ActorOrder.None -> ActorOrder.Selected(index = 0)

                is ActorOrder.Selected -> {
                    val nextIndex = current.index + 1
                    if (nextIndex < this) {
                        ActorOrder.Selected(index = nextIndex)
                    } else {
                        ActorOrder.None
                    }
                }
            }
        }
    }
}
