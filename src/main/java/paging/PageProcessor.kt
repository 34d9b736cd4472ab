package paging

import app.home.ui.LayoutViewModel
import app.home.ui.resetState
import app.home.ui.setLoadingFlag

/**
 * Runs one page load of [viewModel]'s pipeline with the loading flag set around it; when the
 * pipeline has no more pages, marks the list as complete.
 */
class PageProcessor(private val viewModel: LayoutViewModel) {

    suspend fun execute(params: Unit) {
        val pipeline = viewModel.pipeline ?: return
        if (pipeline.isFinished) {
            viewModel.resetState()
            return
        }
        viewModel.setLoadingFlag(true)
        try {
            pipeline.loadNext()
        } finally {
            viewModel.setLoadingFlag(false)
        }
        if (pipeline.isFinished) viewModel.resetState()
    }
}
