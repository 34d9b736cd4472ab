/*
 * Two PreviewState reducers built around one ProcessingResult and chosen by constructor argument
 * order. The order (result, visibility, viewModel) gives id 0, which builds a ResultPreviewState.
 * The order (result, viewModel, visibility) gives id 1, which builds a processing state through
 * createProcessingState. Both show input.currentImage() when present and otherwise
 * Extensions.previewImage of the result.
 */
package app.preview.state

import app.ads.AdType
import app.common.Extensions
import app.preview.model.LoadingPreviewState
import app.preview.model.PreviewState
import app.preview.model.ResultPreviewState
import app.ui.text.ResourceText
import revive.app.core.ui.model.util.Image
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.result.presentation.model.ActorOrder
import revive.app.feature.result.presentation.model.FaceUiModel

class ResultStateLambda private constructor(
    val id: Int,
    val result: ProcessingResult,
    val viewModel: PreviewViewModel,
    val visibility: Boolean
) : Function1<Any?, Any?> {

    constructor(result: ProcessingResult, viewModel: PreviewViewModel, visibility: Boolean) :
        this(1, result, viewModel, visibility)

    constructor(result: ProcessingResult, visibility: Boolean, viewModel: PreviewViewModel) :
        this(0, result, viewModel, visibility)

    override operator fun invoke(input: Any?): Any? {
        when (this.id) {
            0 -> {
                input as PreviewState
                // The selection flag considers only faces with ActorOrder.Selected; input itself
                // is also passed into the new ResultPreviewState.
                val selectedFaces = this.result.faces.filter { (it as FaceUiModel).actorOrder is ActorOrder.Selected }
                val hasSelection = Extensions.hasAny(selectedFaces)
                val isRevoice = this.viewModel.navArgs.arguments is ImageProcessingScreenArguments.Revoice
                val imageToShow: Image = input.currentImage() ?: Extensions.previewImage(this.result)
                return ResultPreviewState(this.result, this.visibility, hasSelection, isRevoice, input, imageToShow)
            }
            else -> {
                input as PreviewState
                val title = ResourceText(2131886211)
                val imageToShow: Image = input.currentImage() ?: Extensions.previewImage(this.result)
                // A loading state is never kept as the previous state; any other input is.
                val previousState = if (input is LoadingPreviewState) null else input
                val vm = this.viewModel
                val config = vm.adsConfig
                // INTERSTITIAL is chosen only when both remote flags are false; for example,
                // reward off with combined on still gives REWARDED.
                val adType = if (!config.remoteConfig.getBoolean("android_ads_reward_enabled")
                    && !config.remoteConfig.getBoolean("android_combined_ads_monetization_enabled")
                ) AdType.INTERSTITIAL else AdType.REWARDED
                return PreviewViewModel.createProcessingState(vm, title, imageToShow, this.visibility, adType, previousState, null, 80)
            }
        }
    }
}
