package paging

import app.home.ui.LoadRequest
import app.serialization2.LayoutCollection
import search.SearchFilterLoader

/**
 * Pages through a layout: each [loadNext] fetches [request], hands the page to [filterLoader] and
 * [observer], and moves on to the request [nextRequest] builds, until a page has no next cursor.
 * A failure goes to [onError] and the same request is tried again on the next call.
 */
class LoadPipeline(
    request: LoadRequest,
    private val fetch: suspend (LoadRequest) -> Result<LayoutCollection>,
    private val nextRequest: (LoadRequest, LayoutCollection) -> LoadRequest,
    private val filterLoader: SearchFilterLoader,
    private val onError: suspend (Throwable) -> Unit,
    private val observer: (LayoutCollection) -> Unit,
) {
    var request: LoadRequest = request
        private set

    /** True once the last page has been loaded. */
    var isFinished: Boolean = false
        private set

    /** Loads the next page; false when there was nothing more to load or the load failed. */
    suspend fun loadNext(): Boolean {
        if (isFinished) return false
        val result = fetch(request)
        result.onSuccess { page ->
            filterLoader.onPage(page)
            observer(page)
            if (page.next == null) isFinished = true else request = nextRequest(request, page)
        }
        result.onFailure { onError(it) }
        return result.isSuccess
    }
}
