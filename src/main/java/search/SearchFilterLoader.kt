package search

import app.home.ui.LayoutViewModel
import app.home.ui.SearchFilter
import app.serialization2.LayoutCollection

/**
 * Puts each page a layout pipeline loads into [viewModel]'s motion list, keeping only the motions
 * [filter] accepts.
 */
class SearchFilterLoader(
    private val viewModel: LayoutViewModel,
    private val filter: SearchFilter,
) {
    /** Adds the accepted motions of [page]; returns how many were added. */
    fun onPage(page: LayoutCollection): Int {
        val accepted = page.items.filter(filter::accepts)
        viewModel.appendMotions(accepted)
        return accepted.size
    }
}
